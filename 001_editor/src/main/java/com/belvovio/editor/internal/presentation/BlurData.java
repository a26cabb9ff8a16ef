/*
 * Exposes the effective values of a wrapped Blur: a NaN radius is reported as 0 and the grow flag
 * is passed through. Equality and the text label are both built from those effective values, and
 * the pixel transform returns its input buffer unchanged.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class BlurData extends SlideChildBase<Blur> implements IBlurEffectiveData, SlideTransformer, ILayoutMarker {
    BlurData(Blur blur) {
        super(blur);
    }

    @Override
    public final double getRadius() {
        // The NaN test runs on boxed values because a primitive == comparison with NaN is always
        // false.
        if (!ObjectHelper.areEqual(Double.valueOf(parent.getRadius()), Double.valueOf(Double.NaN))) {
            return parent.getRadius();
        }

        return 0;
    }

    @Override
    public final boolean getGrow() {
        return parent.getGrow();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        BlurData other = TypeHelper.asType(obj, BlurData.class);
        if (other == null) {
            return false;
        }

        // Compares effective radii, so two wrappers whose parents both hold a NaN radius compare
        // equal.
        return getRadius() == other.getRadius() && getGrow() == other.getGrow();
    }

    @Override
    public final PixelBuffer transform(PixelBuffer buffer) {
        return buffer;
    }

    @Override
    public final String getLabel() {
        return StringHelper.concat(new Object[]{
                ObjectHelper.getType(this).getName(),
                Character.valueOf(' '),
                DoubleUtils.toInvariantString(getRadius()),
                Character.valueOf(' '),
                Boolean.valueOf(getGrow())});
    }
}
