package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Record holding a pen, a position, a value array and a point array.
 */
public class IndexedArrayRecord extends EmfRecordBase
{
    /**
     * Initializes a new instance of the <see cref="IndexedArrayRecord"/> class.
     *
     * @param baseRecord The base record value.
     */
    @SuppressWarnings("WeakerAccess")
    public IndexedArrayRecord(EmfRecord2 baseRecord) { super(baseRecord);}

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

    /**
     * The setters keep the caller's arrays without copying, so later changes to them alter this
     * record's equality and hash.
     */
    private long[] values;

    /**
     * Gets the values.
     *
     * @return The values.
     */
    public final long[] getValues()
    {
        return values;
    }

    /**
     * Sets the values.
     *
     * @param value The values.
     */
    public final void setValues(long[] value)
    {
        this.values = value;
    }

    private Point2[] items;

    /**
     * Gets the items.
     *
     * @return The items.
     */
    public final Point2[] getItems()
    {
        return items;
    }

    /**
     * Sets the items.
     *
     * @param value The items.
     */
    public final void setItems(Point2[] value)
    {
        this.items = value;
    }

    /**
     * Determines whether all fields of this record equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal; otherwise, <c>false</c>.
     */
    protected final boolean equalsRecord(IndexedArrayRecord other)
    {
        // Arrays are compared with DrawingUtils.arraysEqual rather than by reference; the hash
        // wraps them with ArrayHelper2, and the two must agree for equal records to hash alike.
        return super.matchesFields(other) && ObjectHelper.areEqual(pen, other.pen) && x == other.x && y == other.y &&
                DrawingUtils.arraysEqual(values, other.values) && DrawingUtils.arraysEqual(items, other.items);
    }

    /**
     * Determines whether the specified object is equal to this instance. .
     *
     * @param obj The object to compare with the current object.
     * @return <c>true</c> if the specified object  is equal to this instance; otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Null never equals a record; checking it first keeps the cast below off a null reference.
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        // Exact runtime type match: a subclass instance with the same fields is not equal, which
        // keeps equals symmetric.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsRecord((IndexedArrayRecord)obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode() * 397;
        hashCode ^= pen != null ? pen.hashCode() : 0;
        // Only the low 32 bits of x and y enter the hash; equality still compares all 64.
        hashCode = (hashCode * 397) ^ (int) x;
        hashCode = (hashCode * 397) ^ (int) y;
        // A null array contributes 0 to the hash.
        hashCode = (hashCode * 397) ^ (values != null ? ArrayHelper2.wrap(values).hashCode() : 0);
        return (hashCode * 397) ^ (items != null ? ArrayHelper2.wrap((Object) items).hashCode() : 0);
    }
}
