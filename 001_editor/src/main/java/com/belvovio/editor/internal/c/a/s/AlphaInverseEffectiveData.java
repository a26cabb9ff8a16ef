/*
 * Inverts alpha in place: each pixel's alpha a becomes 255 - a, and the color bytes are left as
 * they are. The ColorFormat given at construction is wrapped in a ColorFormatHolder, whose color
 * feeds describe and which does the slide rendering; it plays no part in applyEffect. Equality
 * compares the holders through objectEquals.
 */
package com.belvovio.editor.internal.c.a.s;

public class AlphaInverseEffectiveData extends EffectEffectiveData implements IAlphaInverseEffectiveData {
    private ColorFormatHolder colorTransform;

    AlphaInverseEffectiveData(ColorFormat colorTransform) {
        this.colorTransform = new ColorFormatHolder(colorTransform);
    }

    final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getColorValue() {
        return this.colorTransform.getColor();
    }

    @Override
    public boolean equals(Object obj) {
        final AlphaInverseEffectiveData effectiveData = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, AlphaInverseEffectiveData.class);
        if (effectiveData == null) {
            return false;
        }
        if (com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        return com.belvovio.editor.internal.c.a.s.internal.math.MathUtils.objectEquals(colorTransform, effectiveData.colorTransform);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixels) {
        for (int i = 0; i < pixels.getBytes().length; i += 4) {
            // Masking with 0xFF reads the byte as 0..255 before subtracting, so alpha 64 becomes
            // 191 and alpha 200 becomes 55.
            pixels.getBytes()[i + 3] = (byte) (255 - (pixels.getBytes()[i + 3] & 0xFF));
        }
        return pixels;
    }

    @Override
    String describe() {
        return com.belvovio.editor.internal.c.a.ms.System.StringExtensions.concatValue((super.describe()), getColorValue());
    }

    @Override
    void renderToSlide(IBaseSlide slide, RenderContext context) {
        colorTransform.renderToSlide(slide, context);
    }
}
