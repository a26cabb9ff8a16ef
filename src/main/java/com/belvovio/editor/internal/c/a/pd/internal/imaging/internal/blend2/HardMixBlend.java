package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * Each channel becomes 0 or 255: 255 when backdrop and source add up to more than 255 (a source
 * of 0 counts as 1), else 0; the result is mixed in by opacity.
 */
public class HardMixBlend extends BlendMode2 {
    public HardMixBlend() {
        super(1749903736L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        if ((source & 0xFF) == 0) {
            source = (byte) 1;
        }

        int r = ((backdrop & 0xFF) + (source & 0xFF)) <= 255 ? 0 : 255;

        return mixChannel(
                backdrop & 0xFF,
                r,
                opacity & 0xFF);
    }
}
