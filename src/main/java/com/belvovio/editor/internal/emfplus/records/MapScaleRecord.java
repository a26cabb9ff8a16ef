package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsUnit;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * State record carrying a page unit, read from the flags, and a float page scale.
 */
public class MapScaleRecord extends StateRecordBase {
    private float pageScale;

    /**
     * Initializes a new instance of the <see cref="MapScaleRecord"/> class.
     */
    public MapScaleRecord() {
        this.setType((short) 16432);
    }

    public MapScaleRecord(EmfPlusRecord2 source) {
        super(source);
    }

    /**
     * Gets the page unit.
     *
     * @return The page unit.
     */
    public final int getPageUnit() {
        // The mask widens the signed byte to 0..255, so a stored byte of -1 reads as 255 rather
        // than -1.
        return getLowFlagsByte() & 0xff;
    }

    /**
     * Gets the page scale.
     *
     * @return The page scale.
     */
    public final float getPageScale() {
        return pageScale;
    }

    /**
     * Sets the page scale.
     *
     * @param value The page scale
     */
    public final void setPageScale(float value) {
        this.pageScale = value;
    }

    /**
     * Checks the equality of the given instance to this instance.
     *
     * @return True if the objects are equal; otherwise false.
     */
    protected final boolean equalsSameType(MapScaleRecord instance) {
        // Base-class state must match, and the scales must compare equal through SingleUtils
        // rather than plain float ==.
        return super.isHeaderEqual(instance) &&
                SingleUtils.isEqual(this.getPageScale(), instance.getPageScale());
    }

    /**
     * Determines whether the specified <see cref="System.Object"/> is equal to this instance.
     *
     * @param obj The <see cref="System.Object"/> to compare with this instance.
     * @return True if the specified <see cref="System.Object"/> is equal to this instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsSameType((MapScaleRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The base hash is folded in with the scale hash, matching the fields that equality
        // checks.
        hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.getPageScale());
        return hashCode;
    }

    /**
     * Returns a <see cref="System.String"/> that represents this instance.
     *
     * @return A <see cref="System.String"/> that represents this instance.
     */
    @Override
    public String toString() {
        return StringHelper.format("{0}, PageUnit: {1}, PageScale: {2}",
                new Object[]{super.toString(),
                        EnumFormatter.format(GraphicsUnit.class, this.getPageUnit()),
                        this.getPageScale()}
        );
    }

    @Override
    public int getPayloadSize() {
        // Only the 4-byte float scale is counted. The page unit lives in the flags, not in this
        // body.
        return 4;
    }
}
