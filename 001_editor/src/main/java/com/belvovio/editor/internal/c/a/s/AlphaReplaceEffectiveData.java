/*
 * Sets every pixel's alpha to one fixed value taken from a stored percentage. Before writing, the
 * buffer is put in premultiplied form for values below 100, and has its premultiplied state
 * cleared otherwise. The scaled alpha is then clamped to 0..255 and written into every pixel of
 * the same buffer. Equality compares the percentages with floatEquals.
 */
package com.belvovio.editor.internal.c.a.s;

public class AlphaReplaceEffectiveData extends EffectEffectiveData implements IAlphaReplaceEffectiveData {
    private final float alpha;

    AlphaReplaceEffectiveData(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public final float getAlpha() {
        return alpha;
    }

    @Override
    public boolean equals(Object obj) {
        final AlphaReplaceEffectiveData effectiveData = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, AlphaReplaceEffectiveData.class);
        if (effectiveData == null) {
            return false;
        }
        if (com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        return com.belvovio.editor.internal.c.a.s.internal.math.MathUtils.floatEquals(alpha, effectiveData.alpha);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixels) {
        // The switch happens before any alpha byte changes, so the old alphas are still in place
        // when the buffer form is adjusted.
        if (alpha < 100) {
            pixels.ensurePremultiplied();
        } else {
            pixels.clearPremultiplied();
        }
        // alpha is a percentage, scaled here to the 0..255 range
        final byte newAlpha = (byte) com.belvovio.editor.internal.c.a.s.internal.math.MathUtils.clampInt(com.belvovio.editor.internal.c.a.ms.lang.Operators.castToInt32(com.belvovio.editor.internal.c.a.s.ms.System.MathExtensions.round(alpha * 255f / 100f), 14), 0, 255);
        for (int i = 0; i < pixels.getBytes().length; i += 4) {
            pixels.getBytes()[i + 3] = newAlpha;
        }
        return pixels;
    }

    @Override
    String describe() {
        return com.belvovio.editor.internal.c.a.ms.System.StringExtensions.concat(super.describe(), com.belvovio.editor.internal.c.a.s.ms.System.FloatExtensions.format(alpha));
    }
}
