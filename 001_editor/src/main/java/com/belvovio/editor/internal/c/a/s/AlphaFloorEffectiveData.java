/*
 * Stateless effect, shared through INSTANCE, that drops every pixel that is not fully opaque to
 * zero alpha; all instances compare equal.
 */
package com.belvovio.editor.internal.c.a.s;

public class AlphaFloorEffectiveData extends EffectEffectiveData implements IAlphaFloorEffectiveData {
    static AlphaFloorEffectiveData INSTANCE = new AlphaFloorEffectiveData();

    private AlphaFloorEffectiveData() {
    }

    @Override
    public boolean equals(Object obj) {
        final AlphaFloorEffectiveData effectiveData = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, AlphaFloorEffectiveData.class);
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
        for (int i = 0; i < pixels.getBytes().length; i += 4) {
            // Alpha 254 becomes 0 and only 255 survives, so the output holds just alpha 0 and 255.
            if ((pixels.getBytes()[i + 3] & 0xFF) < 255) {
                pixels.getBytes()[i + 3] = (byte) 0;
            }
        }
        return pixels;
    }
}
