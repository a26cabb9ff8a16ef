/*
 * Describes a pen as a flag word, a unit code and a width, plus a PenDescriptor of extended
 * properties. size passes the flag word to PenDescriptor.sizeOfFields, so the flags decide which
 * descriptor fields are counted. Flags and descriptor contents must be kept consistent for the
 * byte count to match.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsUnit;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PenData extends RecordBase {
    private long penDataFlags;
    private int penUnit;
    private float penWidth;
    private PenDescriptor optionalData;

    public final long getPenDataFlags() {
        return penDataFlags;
    }

    public final void setPenDataFlags(long value) {
        penDataFlags = value;
    }

    public final int getPenUnit() {
        return penUnit;
    }

    public final void setPenUnit(int value) {
        penUnit = value;
    }

    public final float getPenWidth() {
        return penWidth;
    }

    public final void setPenWidth(float value) {
        penWidth = value;
    }

    /**
     * Gets/sets extended pen properties
     * of emf+ pen.
     */
    public final PenDescriptor getOptionalData() {
        return optionalData;
    }

    public final void setOptionalData(PenDescriptor value) {
        optionalData = value;
    }

    public String toString() {
        // Renders the flag word and unit code as enum names through EnumFormatter rather than as
        // raw numbers.
        return StringHelper.format("PenDataFlags: {0}, PenUnit: {1}, PenWidth: {2}, OptionalData: {3}", new Object[]{EnumFormatter.format(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.PenData.class, penDataFlags), EnumFormatter.format(GraphicsUnit.class, penUnit), penWidth, optionalData});
    }

    /**
     * Width uses SingleUtils.isEqual here and SingleUtils.getHashCode in hashCode, so both treat
     * float values the same way.
     */
    protected final boolean equalsFields(PenData other) {
        return penDataFlags == other.penDataFlags &&
                penUnit == other.penUnit &&
                ObjectHelper.areEqual(optionalData, other.optionalData) &&
                SingleUtils.isEqual(penWidth, other.penWidth);
    }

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

        return equalsFields((PenData) obj);
    }

    public int hashCode() {
        // Only the low 32 bits of the flag word feed the hash, and each later field is folded in
        // as result * 397 ^ next.
        int result = (int) penDataFlags;
        result = result * 397 ^ penUnit;
        result = result * 397 ^ (optionalData != null ? optionalData.hashCode() : 0);
        result = result * 397 ^ SingleUtils.getHashCode(penWidth);
        return result;
    }

    @Override
    public int size()
    {
        // Twelve fixed bytes for flags, unit and width, then the descriptor's flag-dependent part.
        // Flags 0x3 with a transform present and no nested records give 12 + 24 + 4 = 40.
        // getOptionalData() must be non-null here.
        return Integer.BYTES + // PenDataFlags
                Integer.BYTES + // PenUnit
                Float.BYTES + // PenWidth
                getOptionalData().sizeOfFields(getPenDataFlags());
    }
}
