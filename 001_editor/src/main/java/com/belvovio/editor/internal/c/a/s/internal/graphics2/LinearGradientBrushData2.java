/*
 * Holds the fields of a linear gradient brush: flags, start and end colors, a bounding rectangle,
 * two reserved integers, a wrap mode and an optional transform-and-blend block. Beyond its
 * accessors it only formats, compares, hashes and measures these fields. size adds the optional
 * block whenever it is non-null, without consulting the flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.WrapMode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class LinearGradientBrushData2 extends Brush2 {
    private long brushDataFlags;
    private ArgbColor2 endColor;
    private TransformBlend optionalData;
    private FloatRectangle rectF;
    private int reserved1;
    private int reserved2;
    private ArgbColor2 startColor;
    private long wrapMode;

    public final long getBrushDataFlags() {
        return brushDataFlags;
    }

    public final void setBrushDataFlags(long value) {
        brushDataFlags = value;
    }

    public final ArgbColor2 getEndColor() {
        return endColor;
    }

    public final void setEndColor(ArgbColor2 value) {
        endColor = value;
    }

    public final TransformBlend getOptionalData() {
        return optionalData;
    }

    public final void setOptionalData(TransformBlend value) {
        optionalData = value;
    }

    public final FloatRectangle getRectF() {
        return rectF;
    }

    public final void setRectF(FloatRectangle value) {
        rectF = value;
    }

    public final int getReserved1() {
        return reserved1;
    }

    public final void setReserved1(int value) {
        reserved1 = value;
    }

    public final int getReserved2() {
        return reserved2;
    }

    public final void setReserved2(int value) {
        reserved2 = value;
    }

    public final ArgbColor2 getStartColor() {
        return startColor;
    }

    public final void setStartColor(ArgbColor2 value) {
        startColor = value;
    }

    public final long getWrapMode() {
        return wrapMode;
    }

    public final void setWrapMode(long value) {
        wrapMode = value;
    }

    @Override
    public String toString() {
        // Flags and wrap mode print as enum names from BrushDataFlags and WrapMode, and the other
        // fields use their own toString.
        return StringHelper.format(
                "BrushDataFlags: {0}, EndColor: {1}, OptionalData: {2}, RectF: {3}, Reserved1: {4}, Reserved2: {5}, StartColor: {6}, WrapMode: {7}",
                new Object[]{EnumFormatter.getName(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.BrushDataFlags.class, brushDataFlags), endColor, optionalData,
                        rectF, reserved1, reserved2, startColor, EnumFormatter.getName(WrapMode.class, wrapMode)});
    }

    private boolean isEqualTo(LinearGradientBrushData2 obj) {
        // Compares all eight fields of this class only; no base-class state takes part.
        return brushDataFlags == obj.brushDataFlags && ObjectHelper.areEqual(endColor, obj.endColor)
                && ObjectHelper.areEqual(optionalData, obj.optionalData)
                && ObjectHelper.areEqual(rectF, obj.rectF) && reserved1 == obj.reserved1
                && reserved2 == obj.reserved2 && ObjectHelper.areEqual(startColor, obj.startColor)
                && wrapMode == obj.wrapMode;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // Because the class is final, any object that passes this check is exactly this type.
        if (!TypeHelper.isInstance2(obj, LinearGradientBrushData2.class)) {
            return false;
        }

        return isEqualTo((LinearGradientBrushData2) obj);
    }

    @Override
    public int hashCode() {
        // Chains the eight fields with multiplier 397 and XOR. The long fields give their low 32
        // bits and null objects give 0.
        return (((((((int) brushDataFlags * 397 ^ (endColor != null ? endColor.hashCode() : 0)) * 397
                ^ (optionalData != null ? optionalData.hashCode() : 0)) * 397
                ^ (rectF != null ? rectF.hashCode() : 0)) * 397 ^ reserved1) * 397 ^ reserved2) * 397
                ^ (startColor != null ? startColor.hashCode() : 0)) * 397 ^ (int) wrapMode;
    }

    @Override
    public int size() {
        // 24 fixed bytes plus the rectangle's size, so the rectangle must be set. If the rectangle
        // reports 16 and there is no optional block, the result is 40.
        int ret = 8 + rectF.size() + 4 + 4 + 8;
        // The optional block is counted whenever it is non-null, regardless of the flag bits.
        if (optionalData != null) ret += optionalData.size();
        return ret;
    }
}
