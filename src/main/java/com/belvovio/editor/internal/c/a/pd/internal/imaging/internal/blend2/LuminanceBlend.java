package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * The backdrop keeps its hue and saturation and takes the luminance of the source. A zero source
 * pixel returns the backdrop unchanged.
 */
public class LuminanceBlend extends BlendMode2 {
    public LuminanceBlend() {
        super(1819634976L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        return blendChannel(
                backdrop & 0xFF,
                source & 0xFF,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }

    @Override
    public int blendPixel(int backdrop, int source, byte opacity) {
        if (source == 0) {
            return backdrop;
        }

        return super.blendPixel(backdrop, ColorMath.setLuminosity(backdrop, ColorMath.luminanceOf(source)), opacity);
    }
}
