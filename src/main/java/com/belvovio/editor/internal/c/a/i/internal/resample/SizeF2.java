package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * The float counterpart of Size2, with the same mutable-value behavior. Comparisons use exact
 * float equality.
 */
@SerializableAttribute
public class SizeF2 extends CloneableBase {

    /**
     * A {@link SizeF2} that has default width and height values.
     */
    private static final SizeF2 EMPTY = new SizeF2();

    /**
     * The width
     */
    private float width;

    /**
     * The height
     */
    private float height;

    /**
     * Initializes a new instance of the SizeF2 struct.
     */
    public SizeF2( ) {
    }

    /**
     * Copy constructor. size must not be null.
     */
    public SizeF2( SizeF2 size ) {
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * Initializes a new instance of the SizeF2 struct.
     *
     * @param size The size.
     */
    public SizeF2( PointF2 size ) {
        // X becomes the width and Y becomes the height.
        this.width = size.getXValue();
        this.height = size.getYValue();
    }

    /**
     * Initializes a new instance of the {@link SizeF2} struct from the specified dimensions.
     *
     * @param width  The width.
     * @param height The height.
     */
    public SizeF2( float width, float height ) {
        this.width = width;
        this.height = height;
    }

    public static SizeF2 empty( ) {
        // Returns a copy so callers cannot change the shared EMPTY.
        return EMPTY.copy();
    }

    /**
     * Gets a value indicating whether this instance is empty.
     *
     * @return true if this instance is empty; otherwise, false.
     */
    public boolean isEmpty( ) {
        // The comparison is exact: -0.0f counts as empty, while 1e-7f does not.
        return (width == 0.0f) && (height == 0.0f);
    }

    /**
     * Gets the width component of the size.
     *
     * @return The width component.
     */
    public float getWidth( ) {
        return width;
    }

    /**
     * Sets the width component of the size.
     *
     * @param value The width component.
     */
    public void setWidth( float value ) {
        width = value;
    }

    /**
     * Gets the height component of the size.
     *
     * @return The height component.
     */
    public float getHeight( ) {
        return height;
    }

    /**
     * Sets the height component of the size.
     *
     * @param value The height component.
     */
    public void setHeight( float value ) {
        height = value;
    }

    /**
     * Converts a {@link SizeF2} to a {@link PointF2}.
     *
     * @param size The {@link SizeF2} to convert.
     * @return The converted {@link PointF2}.
     */
    public static PointF2 toPointF( SizeF2 size ) {
        return new PointF2(size.getWidth(), size.getHeight());
    }

    /**
     * Adds the specified size 1 to the specified size 2.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The result of the addition operator.
     */
    public static SizeF2 add( SizeF2 size1, SizeF2 size2 ) {
        // The inputs are copied first, so neither argument is modified.
        return SizeF2.plus(size1.copy(), size2.copy());
    }

    /**
     * Subtracts the specified size 2 from the specified size 1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The result of the subtraction operator.
     */
    public static SizeF2 subtract( SizeF2 size1, SizeF2 size2 ) {
        return SizeF2.minus(size1.copy(), size2.copy());
    }

    /**
     * Compares the specified size 1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return True if sizes are equal.
     */
    public static boolean equalSizes( SizeF2 size1, SizeF2 size2 ) {
        return (size1.getWidth() == size2.getWidth()) && (size1.getHeight() == size2.getHeight());
    }

    /**
     * Compares the specified size 1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return True if sizes are not equal.
     */
    public static boolean notEqualSizes( SizeF2 size1, SizeF2 size2 ) {
        return !equalSizes(size1, size2);
    }

    /**
     * Adds the specified size1 to the specified size2.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The addition.
     */
    public static SizeF2 plus( SizeF2 size1, SizeF2 size2 ) {
        // Float addition rounds large values, and overflow gives infinity instead of wrapping.
        return new SizeF2(size1.getWidth() + size2.getWidth(), size1.getHeight() + size2.getHeight());
    }

    /**
     * Subtracts the specified value from the specified size1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The subtraction.
     */
    public static SizeF2 minus( SizeF2 size1, SizeF2 size2 ) {
        return new SizeF2((size1.getWidth() - size2.getWidth()), (size1.getHeight() - size2.getHeight()));
    }

    /**
     * To the pointf.
     *
     * @return A PointF2.
     */
    public PointF2 toPointF( ) {
        return toPointF(this);
    }

    /**
     * To the size.
     *
     * @return A Size2.
     */
    public Size2 toSize( ) {
        // Truncates toward zero: (2.7, -1.5) gives (2, -1).
        return Size2.truncate(this.copy());
    }

    /**
     * Equalses the specified obj.
     *
     * @param obj The OBJ.
     * @return A boolean.
     */
    @Override
    public boolean equals( Object obj ) {
        if (!(obj instanceof SizeF2)) {
            return false;
        }

        SizeF2 comp = (SizeF2) obj;
        // Float == makes NaN unequal to itself, so a size holding NaN never equals even its own
        // copy, while -0.0f equals 0.0f. Both objects must also report the same type, so unlike
        // Size2 a subclass instance is not equal.
        return (comp.getWidth() == this.getWidth()) && (comp.getHeight() == this.getHeight()) && ReferenceHelper.getType(comp).isSameType(ReferenceHelper.getType(this));
    }

    /**
     * Gets the hash code.
     */
    @Override
    public int hashCode( ) {
        // Fractions are dropped before hashing: (2.1, 1) and (2.9, 1) both hash to 3. Equal sizes
        // still hash equal, including 0.0f against -0.0f.
        return (int) width ^ (int) height;
    }

    /**
     * To the string.
     *
     * @return A String.
     */
    @Override
    public String toString( ) {
        // Numbers are formatted with the invariant culture, so the text does not change with the
        // default locale.
        return StringHelper.concat(new String[]{
                "{Width=", SingleHelper.toString(this.width, CultureInfo2.getInvariantCulture()),
                ", Height=", SingleHelper.toString(this.height, CultureInfo2.getInvariantCulture()), "}"});
    }

    /**
     * Copies fields to the specified copy.
     *
     * @param copy The copy.
     */
    public void copyTo( SizeF2 copy ) {
        copy.width = width;
        copy.height = height;
    }

    /**
     * Copys this instance.
     *
     * @return A SizeF2.
     */
    public SizeF2 copy( ) {
        SizeF2 copy = new SizeF2();
        copyTo(copy);
        return copy;
    }

    /**
     * Clones this instance.
     *
     * @return An object.
     */
    @Override
    public Object clone( ) {
        return copy();
    }

    /**
     * Compares the specified size 1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The result of the equality operator.
     */
    public static boolean equalsSize( SizeF2 size1, SizeF2 size2 ) {
        return size1.equals((size2));
    }

    /*
     *  (non-Javadoc)
     * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase#Clone()
     */
    @Override
    public Object Clone( ) {
        return copy();
    }

    /*
     *  (non-Javadoc)
     * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase#CloneTo(java.lang.Object)
     */
    @Override
    public void CloneTo( Object obj ) {
        // Throws ClassCastException if obj is not a SizeF2.
        SizeF2 copy = (SizeF2) obj;

        copyTo(copy);
    }
}
