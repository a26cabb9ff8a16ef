/*
 * Exclusion blend: per channel, b + s - 2bs/255 is computed and handed with both alphas and
 * opacity to blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * Like difference with lower contrast: b + s - 2bs/255 (truncated).
 */
public class ExclusionBlend extends BlendMode2 {
    public ExclusionBlend() {
        super(1936553316L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        // Integer division truncates, so 128 and 128 give 256 - 32768/255 = 256 - 128 = 128.
        int r = b + s - 2 * b * s / 255;

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
