/*
 * Linear burn: per channel, the sum less 255, floored at 0, goes with both alphas and opacity to
 * blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The sum of the channels less 255, floored at 0.
 */
public class LinearBurnBlend extends BlendMode2 {
    public LinearBurnBlend() {
        super(1818391150L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        // 200 and 100 give 45, and any pair summing to 255 or less gives 0.
        int r = Math.max(0, b + s - 255);

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
