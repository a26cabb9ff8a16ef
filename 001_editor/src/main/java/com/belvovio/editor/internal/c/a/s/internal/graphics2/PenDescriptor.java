/*
 * Holds a pen's extended properties: a transform matrix, cap and join codes, a miter limit, dash
 * settings, an alignment code and nested records for the dash pattern, compound line and custom
 * caps. Its byte size depends on the owning pen's flag word, so size() refuses, and callers use
 * sizeOfFields with that word instead. equals and hashCode cover all thirteen fields, with the two
 * floats going through SingleUtils. toString prints the numeric codes as enum names through
 * EnumFormatter.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.emf2.EmfLineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.LineCapType;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.LineJoinType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PenDescriptor extends RecordBase {
    private Matrix2 transform;
    private long startCap;
    private long endCap;
    private int join;
    private float miterLimit;
    private int lineStyle;
    private int dashCapType;
    private float dashOffset;
    private DashedLineData dashData;
    private int alignment;
    private CompoundLineData compoundData;
    private BrushReference customStartCap;
    private CustomEndCapData customEndCap;

    public final Matrix2 getTransform() {
        return transform;
    }

    public final void setTransform(Matrix2 value) {
        transform = value;
    }

    public final long getStartCap() {
        return startCap;
    }

    public final void setStartCap(long value) {
        startCap = value;
    }

    public final long getEndCap() {
        return endCap;
    }

    public final void setEndCap(long value) {
        endCap = value;
    }

    public final int getJoin() {
        return join;
    }

    public final void setJoin(int value) {
        join = value;
    }

    public final float getMiterLimit() {
        return miterLimit;
    }

    public final void setMiterLimit(float value) {
        miterLimit = value;
    }

    public final int getLineStyle() {
        return lineStyle;
    }

    public final void setLineStyle(int value) {
        lineStyle = value;
    }

    public final int getDashCapType() {
        return dashCapType;
    }

    public final void setDashCapType(int value) {
        dashCapType = value;
    }

    public final float getDashOffset() {
        return dashOffset;
    }

    public final void setDashOffset(float value) {
        dashOffset = value;
    }

    public final DashedLineData getDashData() {
        return dashData;
    }

    public final void setDashData(DashedLineData value) {
        dashData = value;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int value) {
        alignment = value;
    }

    public final CompoundLineData getCompoundData() {
        return compoundData;
    }

    public final void setCompoundData(CompoundLineData value) {
        compoundData = value;
    }

    public final BrushReference getCustomStartCap() {
        return customStartCap;
    }

    public final void setCustomStartCap(BrushReference value) {
        customStartCap = value;
    }

    public final CustomEndCapData getCustomEndCap() {
        return customEndCap;
    }

    public final void setCustomEndCap(CustomEndCapData value) {
        customEndCap = value;
    }

    public String toString() {
        return StringHelper.format("TransformMatrix: {0}, StartCap: {1}, EndCap: {2}, Join: {3}, MiterLimit: {4}, LineStyle: {5}, DashedLineCapType: {6}, DashOffset: {7}, DashedLineData: {8}, PenAlignment: {9}, CompoundLineData: {10}, CustomStartCapData: {11}, CustomEndCapData: {12}", new Object[]{transform, EnumFormatter.format(LineCapType.class, startCap), EnumFormatter.format(LineCapType.class, endCap), EnumFormatter.format(LineJoinType.class, join), miterLimit, EnumFormatter.format(EmfLineStyle.class, lineStyle), EnumFormatter.format(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.DashedLineCapType.class, dashCapType), dashOffset, dashData, EnumFormatter.format(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.PenAlignment.class, alignment), compoundData, customStartCap, customEndCap});
    }

    /**
     * Compares fields in declaration order. miterLimit and dashOffset use SingleUtils.isEqual,
     * which matches the SingleUtils hash used for them in hashCode.
     */
    protected final boolean equalsFields(PenDescriptor other) {
        return ObjectHelper.areEqual(transform, other.transform) &&
                startCap == other.startCap &&
                endCap == other.endCap &&
                join == other.join &&
                SingleUtils.isEqual(miterLimit, other.miterLimit) &&
                lineStyle == other.lineStyle &&
                dashCapType == other.dashCapType &&
                SingleUtils.isEqual(dashOffset, other.dashOffset) &&
                ObjectHelper.areEqual(dashData, other.dashData) &&
                alignment == other.alignment &&
                ObjectHelper.areEqual(compoundData, other.compoundData) &&
                ObjectHelper.areEqual(customStartCap, other.customStartCap) &&
                ObjectHelper.areEqual(customEndCap, other.customEndCap);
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

        return equalsFields((PenDescriptor) obj);
    }

    public int hashCode() {
        // Folds all thirteen fields with result * 397 ^ next. The long cap codes are cast to int,
        // so only their low 32 bits count, and null nested records contribute zero.
        int result = transform != null ? transform.hashCode() : 0;
        result = result * 397 ^ (int) startCap;
        result = result * 397 ^ (int) endCap;
        result = result * 397 ^ join;
        result = result * 397 ^ SingleUtils.getHashCode(miterLimit);
        result = result * 397 ^ lineStyle;
        result = result * 397 ^ dashCapType;
        result = result * 397 ^ SingleUtils.getHashCode(dashOffset);
        result = result * 397 ^ (dashData != null ? dashData.hashCode() : 0);
        result = result * 397 ^ alignment;
        result = result * 397 ^ (compoundData != null ? compoundData.hashCode() : 0);
        result = result * 397 ^ (customStartCap != null ? customStartCap.hashCode() : 0);
        result = result * 397 ^ (customEndCap != null ? customEndCap.hashCode() : 0);
        return result;
    }

    @Override
    public int size()
    {
        // Throws on every call, because the size depends on a flag word this method is not given;
        // use sizeOfFields.
        throw new NotSupportedException("Use overloaded methos with EmfPlusPenDataFlags param");
    }

    // Each set flag bit adds one 4-byte field; the transform adds a 6-element matrix.
    public final int sizeOfFields(long penDataFlags)
    {
        // Tests bits 0x1 through 0x80 and 0x200 in that order. The comparisons with > 0 work
        // because each mask is a small positive long, so the AND yields either zero or the mask
        // itself.
        int s = 0;
        // A set bit alone does not count the matrix: with transform null the 24 bytes are skipped,
        // so flags 0x1 with no transform yield 0 from this step.
        if ((penDataFlags & 1L) > 0 && transform != null)
        {
            s += Integer.BYTES * 6; //Matrix
        }

        if ((penDataFlags & 2L) > 0)
        {
            s += Integer.BYTES;
        }

        if ((penDataFlags & 4L) > 0)
        {
            s += Integer.BYTES;
        }

        if ((penDataFlags & 8L) > 0)
        {
            s += Integer.BYTES;
        }

        if ((penDataFlags & 0x10L) > 0)
        {
            s += Integer.BYTES;
        }

        if ((penDataFlags & 0x20L) > 0)
        {
            s += Integer.BYTES;
        }

        if ((penDataFlags & 0x40L) > 0)
        {
            s += Integer.BYTES;
        }

        if ((penDataFlags & 0x80L) > 0)
        {
            s += Integer.BYTES;
        }

        if ((penDataFlags & 0x200L) > 0)
        {
            s += Integer.BYTES;
        }

        // The four nested records are counted by whether they are present, not by flag bits. A
        // non-null child adds its size even when no related flag is set.
        if (getDashData() != null)
        {
            s += getDashData().size(); //DashedLineData
        }

        if (getCompoundData() != null)
        {
            s += getCompoundData().size(); //CompoundLineData
        }

        if (getCustomStartCap() != null)
        {
            s += getCustomStartCap().size(); //CustomStartCapData
        }

        if (getCustomEndCap() != null)
        {
            s += getCustomEndCap().size(); //CustomEndCapData
        }

        // Example: flags 0x6 with no children give 4 + 4 = 8. Flags 0x1 with a transform and a
        // 20-byte dash record give 24 + 20 = 44.
        return s;
    }
}
