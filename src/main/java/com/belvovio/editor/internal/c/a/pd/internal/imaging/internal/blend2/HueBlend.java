/*
 * Gives the source the backdrop's saturation and then the backdrop's luminance, so mostly the
 * source's hue survives, and then composites with the base blendPixel using plain blendChannel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

public class HueBlend extends BlendMode2 {
    public HueBlend() {
        super(1752524064L);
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
        // A packed source of 0 returns the backdrop with no compositing.
        if (source == 0) {
            return backdrop;
        }

        // get target luminosity
        float luminosity = ColorMath.luminanceOf(backdrop);
        // Saturation has to come first, because setSaturation zeroes the smallest channel and
        // shifts luminance; setLuminosity then restores the backdrop's luminance, which was read
        // before any change.
        source = ColorMath.setSaturation(source, ColorMath.saturationOf(backdrop));
        source = ColorMath.setLuminosity(source, luminosity);

        // Both helpers keep the source's alpha, so compositing uses the original source alpha.
        return super.blendPixel(backdrop, source, opacity);
    }
}
