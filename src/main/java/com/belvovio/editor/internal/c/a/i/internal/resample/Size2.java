package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * An integer size with empty, plus/minus/comparison operations and
 * conversions to and from a {@link SizeF2}.
 */
@SerializableAttribute
public class Size2 extends CloneableBase {

    /**
     * Specifies a {@link Size2} structure that has default width and height values.
     */
    private static final Size2 EMPTY = new Size2();

    /**
     * The format pattern used by toString.
     */
    final static String FORMAT = "{{Width={0}, Height={1}}}";

    /**
     * The width
     */
    private int width;

    /**
     * The height
     */
    private int height;

    /**
     * Initializes a new instance of the Size2 struct.
     */
    public Size2( ) {
    }

    /**
     * Initializes a new instance of the Size2 struct.
     *
     * @param size The size.
     */
    public Size2( Point2 size ) {
        // X becomes the width and Y becomes the height.
        this.width = size.getXCoord();
        this.height = size.getYCoord();
    }

    /**
     * Initializes a new instance of the {@link Size2} struct from the specified dimensions.
     *
     * @param width  The width.
     * @param height The height.
     */
    public Size2( int width, int height ) {
        this.width = width;
        this.height = height;
    }

    public static Size2 empty( ) {
        // Returns a copy because Size2 is mutable, and handing out EMPTY itself would let a caller
        // change every later empty().
        return EMPTY.copy();
    }

    /**
     * Gets a value indicating whether this instance is empty.
     *
     * @return true if this instance is empty; otherwise, false.
     */
    public boolean isEmpty( ) {
        // Both must be zero, so (0, 5) is not empty.
        return (this.width == 0) && (this.height == 0);
    }

    /**
     * Gets the width component of the size.
     *
     * @return The width component.
     */
    public int getWidth( ) {
        return width;
    }

    /**
     * Sets the width component of the size.
     *
     * @param value The width component.
     */
    public void setWidth( int value ) {
        width = value;
    }

    /**
     * Gets the height component of the size.
     *
     * @return The height component.
     */
    public int getHeight( ) {
        return height;
    }

    /**
     * Sets the height component of the size.
     *
     * @param value The height component.
     */
    public void setHeight( int value ) {
        height = value;
    }

    /**
     * Converts a {@link Size2} to a {@link SizeF2}.
     *
     * @param size The {@link Size2} to convert.
     * @return The converted {@link SizeF2}.
     */
    public static SizeF2 toSizeF( Size2 size ) {
        // Converting int to float loses precision above 2^24: 16,777,217 becomes 16,777,216.
        return new SizeF2(size.getWidth(), size.getHeight());
    }

    /**
     * Converts a {@link Size2} to a {@link Point2}.
     *
     * @param size The {@link Size2} to convert.
     * @return The converted {@link Point2}.
     */
    public static Point2 toPoint( Size2 size ) {
        return new Point2(size.getWidth(), size.getHeight());
    }

    /**
     * Adds the specified size 1 to the specified size 2.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The result of the addition operator.
     */
    public static Size2 add( Size2 size1, Size2 size2 ) {
        // The inputs are copied first, so neither argument is modified.
        return Size2.plus(size1.copy(), size2.copy());
    }

    /**
     * Subtracts the specified size 2 from the specified size 1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The result of the subtraction operator.
     */
    public static Size2 subtract( Size2 size1, Size2 size2 ) {
        return Size2.minus(size1.copy(), size2.copy());
    }

    /**
     * Compares the specified size 1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return True if sizes are equal.
     */
    public static boolean equalSizes( Size2 size1, Size2 size2 ) {
        // Both arguments must be non-null.
        return (size1.getWidth() == size2.getWidth()) && (size1.getHeight() == size2.getHeight());
    }

    /**
     * Compares the specified size 1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return True if sizes are not equal.
     */
    public static boolean notEqualSizes( Size2 size1, Size2 size2 ) {
        return !equalSizes(size1, size2);
    }

    /**
     * Adds the specified size1 to the specified size2.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The addition.
     */
    public static Size2 plus( Size2 size1, Size2 size2 ) {
        // int addition wraps on overflow without an error.
        return new Size2(size1.getWidth() + size2.getWidth(), size1.getHeight() + size2.getHeight());
    }

    /**
     * Rounds a <see cref="SizeF2" /> value to the next <see cref="Size2" /> value.
     *
     * @param value The value.
     * @return The rounded size.
     */
    public static Size2 round( SizeF2 value ) {
        return new Size2((int) MathUtils.round((double) value.getWidth()), (int) MathUtils.round((double) value.getHeight()));
    }

    /**
     * Subtracts the specified value from the specified size1.
     *
     * @param size1 The size1.
     * @param size2 The size2.
     * @return The subtraction.
     */
    public static Size2 minus( Size2 size1, Size2 size2 ) {
        return new Size2(size1.getWidth() - size2.getWidth(), size1.getHeight() - size2.getHeight());
    }

    /**
     * Performs an explicit conversion from <see cref="SizeF2" /> to <see cref="Size2" />.
     *
     * @param value The value.
     * @return The result of the conversion.
     */
    public static Size2 truncate( SizeF2 value ) {
        // The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
        return new Size2((int) (value.getWidth()), (int) (value.getHeight()));
    }

    /**
     * Rounds a <see cref="SizeF2" /> value to the next <see cref="Size2" /> value rounding each dimension up to the first integer that is greater or equal, no matter if the integer is positive or negative.
     *
     * @param value The value.
     * @return The rounded size.
     */
    public static Size2 ceiling( SizeF2 value ) {
        return new Size2((int) (MathUtils.ceiling(value.getWidth())), (int) (MathUtils.ceiling(value.getHeight())));
    }

    /**
     * Equalses the specified obj.
     *
     * @param obj The OBJ.
     * @return A boolean.
     */
    @Override
    public boolean equals( Object obj ) {
        // Uses instanceof, so a subclass with equal fields compares equal, and null gives false.
        if (!(obj instanceof Size2)) {
            return false;
        }

        Size2 comp = (Size2) obj;
        return comp.width == this.width && comp.height == this.height;
    }

    /**
     * Gets the hash code.
     */
    @Override
    public int hashCode( ) {
        // Equal sizes hash equal, but swapped sizes collide: (3, 5) and (5, 3) both give 6, and
        // every square gives 0.
        return width ^ height;
    }

    /**
     * To the string.
     *
     * @return A String.
     */
    @Override
    public String toString( ) {
        return StringHelper.format(CultureInfo2.getInvariantCulture(), Size2.FORMAT, new Object[]{Integer.valueOf(width), Integer.valueOf(height)});
    }

    /**
     * Copies fields to the specified copy.
     *
     * @param copy The copy.
     */
    public void copyTo( Size2 copy ) {
        // Overwrites the target in place, so copy must not be null.
        copy.width = width;
        copy.height = height;
    }

    /**
     * Copys this instance.
     *
     * @return A Size2.
     */
    public Size2 copy( ) {
        Size2 copy = new Size2();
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
    public static boolean equalsSize( Size2 size1, Size2 size2 ) {
        // Throws NullPointerException when size1 is null. A null size2 gives false.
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
        // Throws ClassCastException if obj is not a Size2.
        Size2 copy = (Size2) obj;

        copyTo(copy);
    }
}
