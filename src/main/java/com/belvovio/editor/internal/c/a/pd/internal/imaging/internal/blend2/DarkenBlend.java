/*
 * Darken blend: each channel takes the smaller of backdrop and source, and blendChannel combines
 * that result with the backdrop using both alphas and opacity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The darker of the two channels.
 */
public class DarkenBlend extends BlendMode2 {
    public DarkenBlend() {
        super(1684107883L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        // Masking reads the signed byte as 0..255, so (byte) 200 is -56 until it is masked.
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        int r = Math.min(b, s);

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
