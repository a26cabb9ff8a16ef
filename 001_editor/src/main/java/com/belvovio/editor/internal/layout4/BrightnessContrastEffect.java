/*
 * Adds brightness and contrast changes to an image, either as a filter queued on a bitmap encoder
 * or applied directly to a single color, with both paths sharing one filter recipe.
 */
package com.belvovio.editor.internal.layout4;

final class BrightnessContrastEffect extends AbstractVmlReader {

    private ImageAdjustments brightnessContrastSource;

    public BrightnessContrastEffect(ImageAdjustments brightnessContrastSource, ThemeStyleProvider resolver) {
        super(resolver);
        this.brightnessContrastSource = brightnessContrastSource;
    }

    @Override
    public final void apply(com.belvovio.editor.internal.support.internal.BitmapEncoder encoder, int dpi, ColorContext palette) {
        // The filter is appended rather than run here, so the encoder applies it later together
        // with any filters added before it.
        encoder.getFilters().add(createContrastBrightnessFilter());
    }

    @Override
    public final com.belvovio.editor.internal.support.internal.ColorValue2 transform(com.belvovio.editor.internal.support.internal.ColorValue2 pixel, ColorContext palette) {
        return com.belvovio.editor.internal.support.internal.BorderStyle2.apply(pixel, createContrastBrightnessFilter());
    }

    private com.belvovio.editor.internal.support.internal.BorderStyle2 createContrastBrightnessFilter() {
        // A new filter is built on every call from the current adjustment values, narrowed to
        // float, with contrast passed first and brightness second.
        return com.belvovio.editor.internal.support.internal.MapUtil.createFilter((float) brightnessContrastSource.getContrast(), (float) brightnessContrastSource.getBrightness());
    }

    @Override
    public final int getKind() {
        return 5;
    }
}
