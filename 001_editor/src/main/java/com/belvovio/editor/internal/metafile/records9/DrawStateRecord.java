package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Record holding pen, geometry, color, font, brush and image state.
 */
public class DrawStateRecord extends BoundedRecord
{
    /**
     * Initializes a new instance of the <see
     * cref="DrawStateRecord"/> class.
     *
     * @param baseRecord The base record value.
     */
    @SuppressWarnings("WeakerAccess")
    public DrawStateRecord(EmfRecord2 baseRecord)
    {
        // Fields declared in this class start at zero or null; the constructor sets none of them.
        super(baseRecord);
    }

    private Rectangle2 pen;

    /**
     * Gets the pen.
     *
     * @return The pen.
     */
    public final Rectangle2 getPen()
    {
        return pen;
    }

    /**
     * Sets the pen.
     *
     * @param value The pen.
     */
    public final void setPen(Rectangle2 value)
    {
        this.pen = value;
    }

    private int width;

    /**
     * Gets the width.
     *
     * @return The width.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getWidth()
    {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value The width.
     */
    public final void setWidth(int value)
    {
        this.width = value;
    }

    private int height;

    /**
     * Gets the height.
     *
     * @return The height.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getHeight()
    {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param value The height.
     */
    public final void setHeight(int value)
    {
        this.height = value;
    }

    private int left;

    /**
     * Gets the left.
     *
     * @return The left.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getLeft()
    {
        return left;
    }

    /**
     * Sets the left.
     *
     * @param value The left.
     */
    public final void setLeft(int value)
    {
        this.left = value;
    }

    private int top;

    /**
     * Gets the top.
     *
     * @return The top.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getTop()
    {
        return top;
    }

    /**
     * Sets the top.
     *
     * @param value The top.
     */
    public final void setTop(int value)
    {
        this.top = value;
    }

    private ColorValue color;

    /**
     * Gets the color.
     *
     * @return The color.
     */
    public final ColorValue getColor()
    {
        return color;
    }

    /**
     * Sets the color.
     *
     * @param value The color.
     */
    public final void setColor(ColorValue value)
    {
        this.color = value;
    }

    private int rop;

    /**
     * Gets the rop.
     *
     * @return The rop.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getRop()
    {
        return rop;
    }

    /**
     * Sets the rop.
     *
     * @param value The rop.
     */
    public final void setRop(int value)
    {
        this.rop = value;
    }

    private int mode;

    /**
     * Gets the mode.
     *
     * @return The mode.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getMode()
    {
        return mode;
    }

    /**
     * Sets the mode.
     *
     * @param value The mode.
     */
    public final void setMode(int value)
    {
        this.mode = value;
    }

    private TransformMatrix font;

    /**
     * Gets the font.
     *
     * @return The font.
     */
    public final TransformMatrix getFont()
    {
        return font;
    }

    /**
     * Sets the font.
     *
     * @param value The font.
     */
    public final void setFont(TransformMatrix value)
    {
        this.font = value;
    }

    private RgbQuad brush;

    /**
     * Gets the brush.
     *
     * @return The brush.
     */
    public final RgbQuad getBrush()
    {
        return brush;
    }

    /**
     * Sets the brush.
     *
     * @param value The brush.
     */
    public final void setBrush(RgbQuad value)
    {
        this.brush = value;
    }

    /**
     * Only a getter is declared for handle here, yet it still takes part in equalsState and
     * hashCode.
     */
    private long handle;

    /**
     * Gets the handle.
     *
     * @return The handle.
     */
    public final long getHandle()
    {
        return handle;
    }

    private long flags;

    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    public final long getFlags()
    {
        return flags;
    }

    /**
     * Sets the flags.
     *
     * @param value The flags.
     */
    public final void setFlags(long value)
    {
        this.flags = value;
    }

    private long x;

    /**
     * Gets the x.
     *
     * @return The x.
     */
    public final long getX()
    {
        return x;
    }

    /**
     * Sets the x.
     *
     * @param value The x.
     */
    public final void setX(long value)
    {
        this.x = value;
    }

    private long y;

    /**
     * Gets the y.
     *
     * @return The y.
     */
    public final long getY()
    {
        return y;
    }

    /**
     * Sets the y.
     *
     * @param value The y.
     */
    public final void setY(long value)
    {
        this.y = value;
    }

    private long cx;

    /**
     * Gets the cx.
     *
     * @return The cx.
     */
    public final long getCx()
    {
        return cx;
    }

    /**
     * Sets the cx.
     *
     * @param value The cx.
     */
    public final void setCx(long value)
    {
        this.cx = value;
    }

    /**
     * cy is an int while x, y and cx are long; equality compares it with == and the hash mixes it
     * in without a cast.
     */
    private int cy;

    /**
     * Gets the cy.
     *
     * @return The cy.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getCy()
    {
        return cy;
    }

    /**
     * Sets the cy.
     *
     * @param value The cy.
     */
    public final void setCy(int value)
    {
        this.cy = value;
    }

    private int count;

    /**
     * Gets the count.
     *
     * @return The count.
     */
    @SuppressWarnings("WeakerAccess")
    public final int getCount()
    {
        return count;
    }

    /**
     * Sets the count.
     *
     * @param value The count.
     */
    public final void setCount(int value)
    {
        this.count = value;
    }

    private long stride;

    /**
     * Gets the stride.
     *
     * @return The stride.
     */
    @SuppressWarnings("WeakerAccess")
    public final long getStride()
    {
        return stride;
    }

    /**
     * Sets the stride.
     *
     * @param value The stride.
     */
    public final void setStride(long value)
    {
        this.stride = value;
    }

    private long offset15;

    /**
     * Gets the offset15.
     *
     * @return The offset15.
     */
    @SuppressWarnings("WeakerAccess")
    public final long getOffset15()
    {
        return offset15;
    }

    /**
     * Sets the offset15.
     *
     * @param value The offset15.
     */
    public final void setOffset15(long value)
    {
        this.offset15 = value;
    }

    private long length;

    /**
     * Gets the length.
     *
     * @return The length.
     */
    public final long getLength()
    {
        return length;
    }

    /**
     * Sets the length.
     *
     * @param value The length.
     */
    public final void setLength(long value)
    {
        this.length = value;
    }

    private long stop;

    /**
     * Gets the stop.
     *
     * @return The stop.
     */
    public final long getStop()
    {
        return stop;
    }

    /**
     * Sets the stop.
     *
     * @param value The stop.
     */
    public final void setStop(long value)
    {
        this.stop = value;
    }

    private long extent;

    /**
     * Gets the extent.
     *
     * @return The extent.
     */
    @SuppressWarnings("WeakerAccess")
    public final long getExtent()
    {
        return extent;
    }

    /**
     * Sets the extent.
     *
     * @param value The extent.
     */
    public final void setExtent(long value)
    {
        this.extent = value;
    }

    private DibImage source8;

    /**
     * Gets the source8.
     *
     * @return The source8.
     */
    public final DibImage getSource8()
    {
        return source8;
    }

    /**
     * Sets the source8.
     *
     * @param value The source8.
     */
    public final void setSource(DibImage value)
    {
        // This setter writes source8 although it is named setSource; getSource8 reads the same
        // field.
        this.source8 = value;
    }

    private DibImage target;

    /**
     * Gets the target.
     *
     * @return The target.
     */
    public final DibImage getTarget()
    {
        return target;
    }

    /**
     * Sets the target.
     *
     * @param value The target.
     */
    public final void setTarget(DibImage value)
    {
        this.target = value;
    }

    /**
     * Determines whether all fields of this record equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal;
     * otherwise, <c>false</c>.
     */
    protected final boolean equalsState(DrawStateRecord other)
    {
        // Compares the base record first, then every field of this class: reference fields through
        // ObjectHelper.areEqual, primitives with ==. The && chain stops at the first mismatch.
        // Keep this list and hashCode in step: a field hashed but not compared would let equal
        // records hash differently.
        return super.matchesFields(other) && ObjectHelper.areEqual(pen, other.pen)
                && width == other.width && height == other.height && left == other.left && top == other.top
                && ObjectHelper.areEqual(color, other.color) && rop == other.rop && mode == other.mode &&

                ObjectHelper.areEqual(font, other.font) && ObjectHelper.areEqual(brush, other.brush)
                && handle == other.handle && flags == other.flags && x == other.x && y == other.y &&
                cx == other.cx

                && cy == other.cy && count == other.count && stride == other.stride && offset15 == other.offset15
                && length == other.length && stop == other.stop && extent == other.extent &&

                ObjectHelper.areEqual(source8, other.source8) && ObjectHelper.areEqual(target, other.target);
    }

    /**
     * Determines whether the specified object is equal to this instance. .
     *
     * @param obj The object to compare with the current object.
     * @return <c>true</c> if the specified object  is equal to this instance;
     * otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Null never equals a record; checking it first keeps the type lookup and cast below off a
        // null reference.
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        // The same instance is equal without comparing any field.
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        // Runtime types must match exactly, so a subclass instance never equals a plain
        // DrawStateRecord even with identical fields; this keeps equals symmetric.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        // The cast cannot fail because the types matched above.
        return equalsState((DrawStateRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode()
    {
        // Each step multiplies the running hash by 397 and XORs in the next field; int overflow
        // just wraps. Example: base hash 1 and a null pen give 397, then 397 * 397 = 157609, and a
        // width of 10 gives 157609 ^ 10 = 157603.
        int hashCode = super.hashCode() * 397;
                // A null reference field contributes 0.
                hashCode ^= (pen != null) ? pen.hashCode() : 0;
        hashCode = (hashCode * 397) ^ width; // int
        hashCode = (hashCode * 397) ^ height; // int
        hashCode = (hashCode * 397) ^ left; // int
        hashCode = (hashCode * 397) ^ top; // int
                hashCode = (hashCode * 397) ^ ((color != null) ? color.hashCode() : 0);
        hashCode = (hashCode * 397) ^ rop; // int
        hashCode = (hashCode * 397) ^ mode; // int
        hashCode = (hashCode * 397) ^ ((font != null) ? font.hashCode() : 0);
        hashCode = (hashCode * 397) ^ ((brush != null) ? brush.hashCode() : 0);
        // Casting a long to int keeps only its low 32 bits, so values that differ only above bit
        // 31 hash alike; equalsState still tells them apart.
        hashCode = (hashCode * 397) ^ (int) handle;
        hashCode = (hashCode * 397) ^ (int) flags;
        hashCode = (hashCode * 397) ^ (int) x;
        hashCode = (hashCode * 397) ^ (int) y;
        hashCode = (hashCode * 397) ^ (int) cx;
        hashCode = (hashCode * 397) ^ cy; // int
        hashCode = (hashCode * 397) ^ count; // int
        hashCode = (hashCode * 397) ^ (int) stride;
        hashCode = (hashCode * 397) ^ (int) offset15;
        hashCode = (hashCode * 397) ^ (int) length;
        hashCode = (hashCode * 397) ^ (int) stop;
        hashCode = (hashCode * 397) ^ (int) extent;
        hashCode = (hashCode * 397) ^ ((source8 != null) ? source8.hashCode() : 0);
        // The field order here need not match equalsState, but the set of fields should.
        return (hashCode * 397) ^ ((target != null) ? target.hashCode() : 0);
    }
}
