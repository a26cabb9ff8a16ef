/*
 * Multiply blend: per channel, the product over 255 is handed with both alphas and opacity to
 * blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The product of the two channels over 255 (truncated). Example: 200 and 128 give 100.
 */
public class MultiplyBlend extends BlendMode2 {
    public MultiplyBlend() {
        super(1836411936L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        // A source of 255 returns the backdrop exactly and a source of 0 gives 0; the product is
        // at most 65025.
        int r = b * s / 255;

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
