package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The backdrop divided by the source, scaled to 255 and capped; a source of 0 gives 255.
 */
public class DivideBlend extends BlendMode2 {
    public DivideBlend() {
        super(1717856630L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        int r = s == 0 ? 255 : Math.min(255, b * 255 / s);

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
