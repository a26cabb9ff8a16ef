/*
 * Starts from the backdrop color, gives it the source's saturation, then restores the backdrop's
 * luminance, and composites that over the backdrop with the base blendPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

public class SaturationBlend extends BlendMode2 {
    public SaturationBlend() {
        super(1935766560L);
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

        // get target luminosity
        float luminosity = ColorMath.luminanceOf(backdrop);
        // Because the new value is built from the backdrop, it carries the backdrop's alpha, and
        // that becomes the source alpha in super.blendPixel.
        source = ColorMath.setSaturation(backdrop, ColorMath.saturationOf(source));
        source = ColorMath.setLuminosity(source, luminosity);

        return super.blendPixel(backdrop, source, opacity);
    }
}
