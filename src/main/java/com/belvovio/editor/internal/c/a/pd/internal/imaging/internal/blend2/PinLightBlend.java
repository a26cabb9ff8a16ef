/*
 * Pin light: the upper half of the source can only lighten the backdrop and the lower half can
 * only darken it, and the result is mixed by opacity only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class PinLightBlend extends BlendMode2 {
    public PinLightBlend() {
        super(1884055924L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        byte s;
        // Both candidates lie in 0..254, so the byte cast keeps them intact. Example: source 200
        // gives 144, so backdrop 100 becomes 144.
        if ((source & 0xFF) >= 128) {
            s = (byte) ExtendedMath.max(backdrop & 0xFF, 2 * ((source & 0xFF) - 128));
        } else {
            // Example: source 40 gives 80, so backdrop 100 becomes 80.
            s = (byte) ExtendedMath.min(backdrop & 0xFF, 2 * (source & 0xFF));
        }

        return mixChannel(
                backdrop & 0xFF,
                s & 0xFF,
                opacity & 0xFF);
    }
}
