package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Record that names a path object by index and holds its segment rectangles.
 */
public class PolyPathRecord extends StateRecordBase
{
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2[] segments;

    /**
     * Initializes a new instance of the <see cref="PolyPathRecord"/> class.
     *
     * @param withHeader The record with header
     */
    public PolyPathRecord(EmfPlusRecord2 withHeader)
    {
        super(withHeader);
    }

    /**
     * Gets a value indicating whether fill or outline.
     *
     */
    public final boolean isFilled() {
        // Bit 0x0080 marks a fill. The masked value is at most 0x80, so the signed short
        // comparison is positive exactly when the bit is set.
        return ((((getFlags())) & ((short) (0x0080))) > ((short) (0)));
    }

    /**
     * Gets the object index of this path object in the EMF+ object table.
     *
     */
    public final short getObjectId() {
        return ((short) (((getFlags())) & ((short) (0x7fff))));
    }

    /**
     * Gets the segments.
     *
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2[] getSegments2() {
        return segments;
    }

    /**
     * Sets the segments.
     *
     */
    public final void setSegments(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2[] value) {
        // The given array itself is kept, so later changes by the caller show through here.
        segments = value;
    }

    /**
     * Determine if the contents of an object are the same as this instance
     *
     * @param other The object contents to compare
     * @return Returns true if the objects contents are the same else false
     */
    protected final boolean isContentEqual(PolyPathRecord other) {
        return super.isHeaderEqual(other) &&
                DrawingUtils.arraysEqual(getSegments2(), other.getSegments2());
    }

    /**
     * Determines whether the specified <see cref="System.Object" />, is equal to this instance.
     *
     * @param obj The <see cref="System.Object" /> to compare with this instance.
     * @return <c>true</c> if the specified <see cref="System.Object" /> is equal to this instance; otherwise, <c>false</c>.
     */

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // The runtime types must match exactly, so a subclass instance never equals this one.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return isContentEqual((PolyPathRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return  A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // A null segment array contributes 0.
        hashCode = (hashCode * 397) ^ ((getSegments2() != null) ? ArrayHelper2.wrap((Object) getSegments2()).hashCode() : 0);
        return hashCode;
    }

}
