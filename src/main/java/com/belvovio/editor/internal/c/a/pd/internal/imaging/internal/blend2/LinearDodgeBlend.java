/*
 * Linear dodge: per channel, the capped sum of backdrop and source goes with both alphas and
 * opacity to blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The sum of the channels, capped at 255.
 */
public class LinearDodgeBlend extends BlendMode2 {
    public LinearDodgeBlend() {
        super(1818518631L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        // 200 and 100 sum to 300, which is capped to 255 so it stays in byte range.
        int r = Math.min(255, b + s);

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
