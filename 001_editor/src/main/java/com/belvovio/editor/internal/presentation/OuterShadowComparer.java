/*
 * Defines value equality and hashing for outer shadow effects, so two shadows with the same
 * settings count as equal in hash-based lookups. equalsValues compares ten properties, hashValue
 * folds the same ten into one int, and one shared instance is exposed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class OuterShadowComparer extends HashComparerBase<IOuterShadow, OuterShadowComparer> {

    /**
     * Single shared instance; the comparer declares no fields of its own.
     */
    public static final OuterShadowComparer instance = new OuterShadowComparer();

    @Override
    protected boolean equalsValues(IOuterShadow obj1, IOuterShadow obj2) {

        // Doubles go through MiscUtils.equalsDouble and the direction through equalsFloat. The
        // enum and boolean are compared by ==, and the color through ColorFormatComparer. The &&
        // chain stops at the first mismatch.
        return MiscUtils.equalsDouble(obj1.getBlurRadius(), obj2.getBlurRadius()) &&
                MiscUtils.equalsFloat(obj1.getDirection(), obj2.getDirection()) &&
                MiscUtils.equalsDouble(obj1.getDistance(), obj2.getDistance()) &&
                obj1.getRectangleAlign() == obj2.getRectangleAlign() &&
                MiscUtils.equalsDouble(obj1.getSkewHorizontal(), obj2.getSkewHorizontal()) &&
                MiscUtils.equalsDouble(obj1.getSkewVertical(), obj2.getSkewVertical()) &&
                obj1.getRotateShadowWithShape() == obj2.getRotateShadowWithShape() &&
                MiscUtils.equalsDouble(obj1.getScaleHorizontal(), obj2.getScaleHorizontal()) &&
                MiscUtils.equalsDouble(obj1.getScaleVertical(), obj2.getScaleVertical()) &&
                ColorFormatComparer.INSTANCE.equals(obj1.getShadowColor(), obj2.getShadowColor());

    }

    @Override
    protected int hashValue(IOuterShadow obj) {
        // Each step multiplies the running value by 486187739 and adds the next field's hash, and
        // int overflow wraps silently. Seed and multiplier make field order matter; the color is
        // mixed in fourth here though it is compared last in equalsValues.
        int hashCode = -324743029 + DoubleUtils.hashOf(obj.getBlurRadius());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(obj.getDirection());
        hashCode = hashCode * 486187739 + DoubleUtils.hashOf(obj.getDistance());
        hashCode = hashCode * 486187739 + ColorFormatComparer.INSTANCE.getHashCode(obj.getShadowColor());
        hashCode = hashCode * 486187739 + EnumFormatter.hashCodeOf(obj.getRectangleAlign());
        hashCode = hashCode * 486187739 + DoubleUtils.hashOf(obj.getSkewHorizontal());
        hashCode = hashCode * 486187739 + DoubleUtils.hashOf(obj.getSkewVertical());
        hashCode = hashCode * 486187739 + BooleanHelper.toInt32(obj.getRotateShadowWithShape());
        hashCode = hashCode * 486187739 + DoubleUtils.hashOf(obj.getScaleHorizontal());
        hashCode = hashCode * 486187739 + DoubleUtils.hashOf(obj.getScaleVertical());
        return hashCode;
    }

}
