/*
 * Compares gradient stops by value. Two stops are equal when their positions match under
 * MiscUtils.equalsFloat and their colors match under ColorFormatComparer, and the hash mixes these
 * same two parts. INSTANCE is the shared comparer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class GradientStopComparer extends HashComparerBase<IGradientStop, GradientStopComparer> {
    public static final GradientStopComparer INSTANCE = new GradientStopComparer();

    GradientStopComparer() {
    }

    @Override
    protected boolean equalsValues(IGradientStop iGradientStop, IGradientStop iGradientStop2) {
        return MiscUtils.equalsFloat(iGradientStop.getPosition(), iGradientStop2.getPosition()) && ColorFormatComparer.INSTANCE.equals(iGradientStop.getColor(), iGradientStop2.getColor());
    }

    @Override
    protected int hashValue(IGradientStop iGradientStop) {
        // Int arithmetic here wraps on overflow: seed plus position hash, times the multiplier,
        // plus the color hash.
        return (((-324743029) + SingleUtils.getHashCode(iGradientStop.getPosition())) * 486187739) + ColorFormatComparer.INSTANCE.getHashCode(iGradientStop.getColor());
    }
}
