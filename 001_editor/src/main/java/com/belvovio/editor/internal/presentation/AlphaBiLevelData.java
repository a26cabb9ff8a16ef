/*
 * Wraps an alpha bi-level effect and reads its threshold, with a NaN threshold read as 0. That
 * normalized value is used to compare two instances, to apply the effect to a pixel buffer and to
 * build a text label.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class AlphaBiLevelData extends SlideChildBase<AlphaBiLevel>
        implements IAlphaBiLevelEffectiveData, SlideTransformer, ILayoutMarker {
    AlphaBiLevelData(AlphaBiLevel obj) {
        super(obj);
    }

    @Override
    public final float getThreshold() {
        // A NaN threshold on the wrapped effect reads as 0f, while a value such as 0.4f is
        // returned unchanged, so callers below never see NaN.
        return ObjectHelper.areEqual(Float.valueOf(parent.getThreshold()), Float.valueOf(Float.NaN))
                ? 0f
                : parent.getThreshold();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        AlphaBiLevelData alphaBiLevel = TypeHelper.asType(obj, AlphaBiLevelData.class);
        if (alphaBiLevel == null) {
            return false;
        }

        // Compares the normalized thresholds, so two effects whose raw thresholds are both NaN
        // count as equal because both read 0.
        return getThreshold() == alphaBiLevel.getThreshold();
    }

    @Override
    public final PixelBuffer transform(PixelBuffer buffer) {
        return AlphaBiLevel.applyEffect(buffer, getThreshold());
    }

    @Override
    public final String getLabel() {
        // Builds the runtime class name, a single space, and the threshold written in
        // culture-invariant form.
        return StringHelper.concat(new Object[]{
                ObjectHelper.getType(this).getName(),
                Character.valueOf(' '),
                SingleUtils.toInvariantString(this.getThreshold())});
    }
}
