package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Record holding a pen and a brush.
 */
public class PairRecord extends EmfRecordBase
{
    /**
     * Initializes a new instance of the {@link PairRecord} class.
     *
     * @param baseRecord The base record.
     */
    @SuppressWarnings("WeakerAccess")
    public PairRecord(EmfRecord2 baseRecord)
    {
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

    private LongSize brush;

    /**
     * Gets the brush.
     *
     * @return The brush.
     */
    public final LongSize getBrush()
    {
        return brush;
    }

    /**
     * Sets the brush.
     *
     * @param value The brush.
     */
    public final void setBrush(LongSize value)
    {
        this.brush = value;
    }

    /**
     * Determines whether all fields of this record equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal; otherwise,
     * <c>false</c>.
     */
    protected final boolean equalsPair(PairRecord other)
    {
        // Pen and brush are compared with ObjectHelper.areEqual after the base record fields;
        // hashCode mixes in the same two fields.
        return super.matchesFields(other) && ObjectHelper.areEqual(pen, other.pen) &&
                ObjectHelper.areEqual(brush, other.brush);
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
        // Null is never equal, and the same instance always is.
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        // Exact runtime type match, so a subclass with the same pen and brush is not equal.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsPair((PairRecord) obj);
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
        // Multiply by 397 and XOR in each field in turn; a null field adds 0. Example: base hash
        // 2, pen hash 5 and a null brush give ((2 * 397) ^ 5) * 397 = 799 * 397 = 317203.
        int hashCode = super.hashCode() * 397;
                hashCode ^= (pen != null) ? pen.hashCode() : 0;
        return (hashCode * 397) ^ ((brush != null) ? brush.hashCode() : 0);
    }

}
