/*
 * Stateless effect, shared through INSTANCE, whose applyEffect hands back the same buffer without
 * changing any byte; any two instances of this class compare equal.
 */
package com.belvovio.editor.internal.c.a.s;

public class AlphaModulateEffectiveData extends EffectEffectiveData implements IAlphaModulateEffectiveData {
    static AlphaModulateEffectiveData INSTANCE = new AlphaModulateEffectiveData();

    private AlphaModulateEffectiveData() {
    }

    @Override
    public boolean equals(Object obj) {
        final AlphaModulateEffectiveData effectiveData = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, AlphaModulateEffectiveData.class);
        if (effectiveData == null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixels) {
        // Returns the input buffer itself, so alpha, color and buffer form all pass through as
        // received.
        return pixels;
    }
}
