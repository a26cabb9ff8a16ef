/*
 * Shifts the source color to the backdrop's luminance, keeping the source's channel differences,
 * and composites with the base blendPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

public class LuminosityBlend extends BlendMode2 {
    public LuminosityBlend() {
        super(1668246642L);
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
        // A packed source of 0 returns the backdrop unchanged.
        if (source == 0) {
          return backdrop;
        }

        // setLuminosity keeps the source's alpha for the compositing step.
        source = ColorMath.setLuminosity(source, ColorMath.luminanceOf(backdrop));

        return super.blendPixel(backdrop, source, opacity);
    }
}
