package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Saturation blend mode.
 */
public class PermutedTransform extends BlendMode2 {
    /**
     * Initializes a new instance of the PermutedTransform class.
     */
    public PermutedTransform() { super(0x73617420); }

    /**
     * Blend two colors.
     *
     * @param alpha   Alpha component.
     * @param red     Source red component.
     * @param green   Source green component.
     * @param blue    Source blue component.
     * @param opacity Opacity.
     * @return Blended component.
     */
    @Override
    public byte blend(byte alpha, byte red, byte green, byte blue, byte opacity) {
        // Byte components are widened with & 0xFF so values above 127 reach composite as 0..255,
        // not as negatives.
        return composite(alpha & 0xFF, red & 0xFF, blue & 0xFF, opacity & 0xFF, green & 0xFF);
    }

    /**
     * Blends pixel color with new pixel color.
     *
     * @param source      Source pixel.
     * @param destination Destination pixel.
     * @param opacity     Pixel opacity.
     * @return Returns blended color.
     */
    @Override
    public int blendPixel(int source, int destination, byte opacity) {
        // A zero destination pixel short-circuits, and the source pixel is returned unblended.
        if (destination == 0) { return source; }

        // Source luminance is read before setSaturation changes the colour, so setLuminosity can
        // restore it afterwards.
        float l = ColorMath.luminanceOf(source);
        return super.blendPixel(source, ColorMath.setLuminosity(ColorMath.setSaturation(source, ColorMath.chromaOf(destination)), l), opacity);
    }
}
