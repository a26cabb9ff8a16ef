package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.CombineMode;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * EMF+ Set ClipRegion Record
 * <p/>
 * Sets the current clipping region to a specified CombineMode of the current clipping region
 * of the graphics object and that specified region.
 */
public class SetClipRegionRecord extends AbstractLevelRecord
{
    /**
     * The clip rectangle
     */
    private FloatRectangle clipRect;

    /**
     * Initializes a new instance of the <see cref="SetClipRegionRecord"/> class.
     */
    public SetClipRegionRecord() {
        super();

        // 0x4032 is the record type for records built from scratch.
        this.setType((short) 0x4032);
    }

    /**
     * Initializes a new instance of the <see cref="SetClipRegionRecord"/> class.
     *
     * @param withHeader The record with header
     */
    public SetClipRegionRecord(EmfPlusRecord2 withHeader)
    {
        super(withHeader);
    }

    /**
     * Gets the units for the clipping region.
     *
     */
    public final byte getUnits() {
        // The units share the level bits 8..11 of the flags, so the value read back lies in 0..15.
        return getLevel();
    }

    /**
     * Sets the units for the clipping region.
     *
     */
    public final void setUnits(byte value) {
        // setLevel keeps only the low 4 bits, so 17 would be stored as 1.
        this.setLevel(value);
    }

    /**
     * Gets the clip rectangle.
     *
     */
    public final FloatRectangle getClipRect() {
        return clipRect;
    }

    /**
     * Sets the clip rectangle.
     *
     */
    public final void setClipRect(FloatRectangle value) {
        clipRect = value;
    }

    /**
     * Determine if the contents of an object are the same as this instance
     *
     * @param other The object contents to compare
     * @return Returns true if the objects contents are the same else false
     */
    protected final boolean isContentEqual(SetClipRegionRecord other) {
        return super.isHeaderEqual(other) &&
                ObjectHelper.areEqual(clipRect, other.clipRect);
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
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return isContentEqual((SetClipRegionRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return  A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // A null rectangle contributes 0.
        hashCode = (hashCode * 397) ^ ((clipRect != null) ? clipRect.hashCode() : 0);
        return hashCode;
    }

    /**
     * Gets a user friendly string representing the object
     *
     * @return A string representing the object
     */

    @Override
    public String toString() {
        return StringHelper.format("{0}, ClipRect: {1}, Cm: {2}",
                new Object[]{super.toString(), clipRect, EnumFormatter.getName(CombineMode.class, getUnits())});
    }


    @Override
    public int getPayloadSize() {
        // clipRect must be set before the size is asked for, since its size() is called directly.
        return this.clipRect.size();
    }

}
