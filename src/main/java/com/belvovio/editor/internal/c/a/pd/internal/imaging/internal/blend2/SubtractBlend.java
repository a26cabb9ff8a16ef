/*
 * Subtract blend: per channel, the source is taken from the backdrop, floored at 0, and then
 * blendChannel applies both alphas and opacity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The source taken from the backdrop, floored at 0.
 */
public class SubtractBlend extends BlendMode2 {
    public SubtractBlend() {
        super(1718842722L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        // Order matters: backdrop 100 and source 150 floor to 0, while the reverse gives 50.
        int r = Math.max(0, b - s);

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
