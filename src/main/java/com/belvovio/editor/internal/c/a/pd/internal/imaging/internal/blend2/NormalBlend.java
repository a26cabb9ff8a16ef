package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The source channel as it is; only the alpha compositing of blendChannel applies.
 */
public class NormalBlend extends BlendMode2 {
    public NormalBlend() {
        super(1852797549L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        int b = backdrop & 0xFF;
        int s = source & 0xFF;
        int r = s;

        return blendChannel(
                b,
                r,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }
}
