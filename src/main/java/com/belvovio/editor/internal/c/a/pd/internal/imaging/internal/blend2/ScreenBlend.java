/*
 * Screen blend: per channel, the inverted product of the inverses goes with both alphas and
 * opacity to blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The inverse of the product of the inverses (truncated). Example: 200 and 128 give 228.
 */
public class ScreenBlend extends BlendMode2 {
    public ScreenBlend() {
        super(1935897198L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        // For 200 and 128, 55*127 = 6985, and /255 truncates to 27, giving 228; a source of 0
        // returns the backdrop.
        int r = 255 - (255 - b) * (255 - s) / 255;

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
