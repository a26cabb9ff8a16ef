/*
 * Holds the full set of fields describing a custom line cap: flag bits, cap, join and scale
 * settings, two hot spots, and an optional pair of path-bearing records. Equality and hashing
 * cover every field. Floats go through `SingleUtils`, and the reference fields go through
 * `ObjectHelper`. Size is a fixed 48 bytes plus the optional data's size when present.
 * `CustomLineCap2.toLineCap` reads the flags to decide which optional paths to fetch, then copies
 * the numeric fields onto the resulting path.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.LineCapType;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.LineJoinType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CustomLineCapData extends CustomLineCapDataBase {

    /**
     * Bit 0x1 marks a fill path and bit 0x2 a stroke path in `optionalData`;
     * `CustomLineCap2.toLineCap` tests these bits.
     */
    private long flags;
    private long baseCap;
    private float baseInset;
    private long strokeStartCap;
    private long strokeEndCap;
    private int strokeJoin;
    private float strokeMiterLimit;
    private float widthScale;
    private PointRecord fillHotSpot;
    private PointRecord strokeHotSpot;
    /**
     * Can be null, in which case size counts only the fixed 48 bytes. Its primary and secondary
     * records are reached only when the matching flag bit is set.
     */
    private BrushPair optionalData;

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }

    public final long getBaseCap() {
        return baseCap;
    }

    public final void setBaseCap(long value) {
        baseCap = value;
    }

    public final float getBaseInset() {
        return baseInset;
    }

    public final void setBaseInset(float value) {
        baseInset = value;
    }

    public final long getStrokeStartCap() {
        return strokeStartCap;
    }

    public final void setStrokeStartCap(long value) {
        strokeStartCap = value;
    }

    public final long getStrokeEndCap() {
        return strokeEndCap;
    }

    public final void setStrokeEndCap(long value) {
        strokeEndCap = value;
    }

    public final int getStrokeJoin() {
        return strokeJoin;
    }

    public final void setStrokeJoin(int value) {
        strokeJoin = value;
    }

    public final float getStrokeMiterLimit() {
        return strokeMiterLimit;
    }

    public final void setStrokeMiterLimit(float value) {
        strokeMiterLimit = value;
    }

    public final float getWidthScale() {
        return widthScale;
    }

    public final void setWidthScale(float value) {
        widthScale = value;
    }

    public final PointRecord getFillHotSpot() {
        return fillHotSpot;
    }

    public final void setFillHotSpot(PointRecord value) {
        fillHotSpot = value;
    }

    public final PointRecord getStrokeHotSpot() {
        return strokeHotSpot;
    }

    public final void setStrokeHotSpot(PointRecord value) {
        strokeHotSpot = value;
    }

    public final BrushPair getOptionalData() {
        return optionalData;
    }

    public final void setOptionalData(BrushPair value) {
        optionalData = value;
    }

    @Override
    public String toString() {
        // The fully qualified class here is a different type from this one that shares the simple
        // name. The flags, base cap and join print through enum formatters, while the stroke caps
        // print as raw numbers.
        return StringHelper.format("[CustomLineCapDataFlags: {0}, BaseCap: {1}, BaseInset: {2}, StrokeStartCap: {3}, StrokeEndCap: {4}, StrokeJoin: {5}, StrokeMiterLimit: {6}, WidthScale: {7}, FillHotSpot: {8}, StrokeHotSpot: {9}, OptionalData: {10}]", new Object[]{EnumFormatter.format(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.CustomLineCapData.class, flags), EnumFormatter.format(LineCapType.class, baseCap), baseInset, strokeStartCap, strokeEndCap, EnumFormatter.format(LineJoinType.class, strokeJoin), strokeMiterLimit, widthScale, fillHotSpot, strokeHotSpot, optionalData});
    }

    protected final boolean equalsFields(CustomLineCapData other) {
        // Float fields are compared through `SingleUtils.isEqual` instead of `==`, and the hot
        // spots and optional data through `ObjectHelper.areEqual`.
        return flags == other.flags && baseCap == other.baseCap && SingleUtils.isEqual(baseInset, other.baseInset) && strokeStartCap == other.strokeStartCap && strokeEndCap == other.strokeEndCap && strokeJoin == other.strokeJoin && SingleUtils.isEqual(strokeMiterLimit, other.strokeMiterLimit) && SingleUtils.isEqual(widthScale, other.widthScale) && ObjectHelper.areEqual(fillHotSpot, other.fillHotSpot) && ObjectHelper.areEqual(strokeHotSpot, other.strokeHotSpot) && ObjectHelper.areEqual(optionalData, other.optionalData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // An exact runtime type match is required, so subclass instances do not compare equal to
        // this class.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;

        return equalsFields((CustomLineCapData) obj);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 397 and XORs in the next field, so the order of
        // fields matters. Long fields keep only their low 32 bits, and null references add 0.
        // Example: flags 1 and baseCap 2 give 1 * 397 ^ 2 = 399 after the first step.
        return ((((((((((int) flags * 397 ^ (int) baseCap) * 397 ^ SingleUtils.getHashCode(baseInset)) * 397 ^ (int) strokeStartCap) * 397 ^ (int) strokeEndCap) * 397 ^ strokeJoin) * 397 ^ SingleUtils.getHashCode(strokeMiterLimit)) * 397 ^ SingleUtils.getHashCode(widthScale)) * 397 ^ (fillHotSpot != null ? fillHotSpot.hashCode() : 0)) * 397 ^ (strokeHotSpot != null ? strokeHotSpot.hashCode() : 0)) * 397 ^ (optionalData != null ? optionalData.hashCode() : 0);
    }

    @Override
    public int size() {
        // Example: 20 bytes of optional data give 48 + 20 = 68, and null optional data gives 48.
        int result = 48;
        if (optionalData != null)
            result += optionalData.size();
        return result;
    }
}
