/*
 * Difference blend: each channel's result is the absolute gap between backdrop and source, passed
 * with both alphas and opacity to blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The absolute difference of the two channels.
 */
public class DifferenceBlend extends BlendMode2 {
    public DifferenceBlend() {
        super(1684629094L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        // The gap is symmetric, so 50 and 200 give 150 in either order.
        int r = Math.abs(b - s);

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
