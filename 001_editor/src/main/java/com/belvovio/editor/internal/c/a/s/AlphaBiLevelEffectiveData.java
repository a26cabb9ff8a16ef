/*
 * Applies a hard alpha cut: each pixel's alpha becomes either fully transparent or fully opaque,
 * depending on whether it reaches the stored threshold. The pixel byte array is walked in 4-byte
 * groups with alpha at offset 3, and the same buffer is modified and returned. Equality compares
 * thresholds through floatEquals, and describe appends the formatted threshold to the base text.
 */
package com.belvovio.editor.internal.c.a.s;

public class AlphaBiLevelEffectiveData extends EffectEffectiveData implements IAlphaBiLevelEffectiveData {
    private final float threshold;

    AlphaBiLevelEffectiveData(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public final float getThreshold() {
        return threshold;
    }

    @Override
    public boolean equals(Object obj) {
        final AlphaBiLevelEffectiveData effectiveData = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, AlphaBiLevelEffectiveData.class);
        if (effectiveData == null) {
            return false;
        }
        if (com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        return com.belvovio.editor.internal.c.a.s.internal.math.MathUtils.floatEquals(threshold, effectiveData.threshold);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixels) {
        // the threshold is a percentage, scaled here to the 0..255 alpha range
        final int value = com.belvovio.editor.internal.c.a.ms.lang.Operators.castToInt32(com.belvovio.editor.internal.c.a.s.ms.System.MathExtensions.round(threshold * 2.55), 14);
        for (int i = 0; i < pixels.getBytes().length; i += 4) {
            // Alpha is read unsigned via & 0xFF, and only values strictly below the scaled
            // threshold turn to 0. With threshold 40 the cut is 102, so alpha 101 becomes 0 and
            // alpha 102 becomes 255.
            pixels.getBytes()[i + 3] = value > (pixels.getBytes()[i + 3] & 0xFF) ? (byte) (0) : (byte) (255);
        }
        return pixels;
    }

    @Override
    String describe() {
        return com.belvovio.editor.internal.c.a.ms.System.StringExtensions.concat(super.describe(), com.belvovio.editor.internal.c.a.s.ms.System.FloatExtensions.format(threshold));
    }
}
