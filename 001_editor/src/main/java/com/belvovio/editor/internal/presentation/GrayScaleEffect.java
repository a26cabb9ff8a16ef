/*
 * Stateless singleton effect: it turns a pixel buffer to grayscale via GrayScale.convert, labels
 * itself with its runtime type's full name, and does nothing when applied to a slide.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class GrayScaleEffect implements IGrayScaleEffectiveData, SlideTransformer, ILayoutMarker {
    static final GrayScaleEffect INSTANCE = new GrayScaleEffect();

    private GrayScaleEffect() {

    }

    @Override
    public final PixelBuffer transform(PixelBuffer pixels) {
        return GrayScale.convert(pixels);
    }

    @Override
    public final String getLabel() {
        return ObjectHelper.getType(this).getFullName();
    }

    @Override
    public final void apply(IBaseSlide context, StyleKey key) {
    }
}
