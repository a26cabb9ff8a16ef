/*
 * Scales every pixel's alpha by a stored percentage. The amount is clamped at construction to be
 * non-negative and converted to a factor in applyEffect. Each product is clamped to 0..255 before
 * being written back into the same buffer. Equality compares amounts with floatEquals.
 */
package com.belvovio.editor.internal.c.a.s;

public class AlphaModulateFixedEffectiveData extends EffectEffectiveData implements IAlphaModulateFixedEffectiveData {
    private float amount;

    AlphaModulateFixedEffectiveData(float amount) {
        // Only a lower bound is set, so amounts above 100 are kept and can raise alpha, while a
        // negative amount becomes 0.
        this.amount = com.belvovio.editor.internal.c.a.s.internal.math.MathUtils.clampFloat(amount, 0, Float.POSITIVE_INFINITY);
    }

    @Override
    public final float getAmount() {
        return this.amount;
    }

    @Override
    public boolean equals(Object obj) {
        final AlphaModulateFixedEffectiveData effectiveData = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, AlphaModulateFixedEffectiveData.class);
        if (effectiveData == null) {
            return false;
        }
        if (com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        return com.belvovio.editor.internal.c.a.s.internal.math.MathUtils.floatEquals(amount, effectiveData.amount);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixels) {
        final float amount = this.amount / 100f;
        // Called before the loop so the alpha scaling runs on the buffer's straight form.
        pixels.ensureStraight();
        for (int i = 0; i < pixels.getBytes().length; i += 4) {
            // With amount 50, alpha 200 becomes 100; with amount 150, alpha 200 gives 300, which
            // is clamped to 255.
            pixels.getBytes()[i + 3] = com.belvovio.editor.internal.c.a.ms.lang.Operators.castToByte(com.belvovio.editor.internal.c.a.s.internal.math.MathUtils.clampFloat((pixels.getBytes()[i + 3] & 0xFF) * amount, 0f, 255f), 13);
        }
        return pixels;
    }

    @Override
    String describe() {
        return com.belvovio.editor.internal.c.a.ms.System.StringExtensions.concat(super.describe(), com.belvovio.editor.internal.c.a.s.ms.System.FloatExtensions.format(amount));
    }
}
