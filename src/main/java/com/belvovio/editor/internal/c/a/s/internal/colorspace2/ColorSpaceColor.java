/*
 * Pairs a paint value with a non-gray color space, built only through create, which clamps the
 * opacity first.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

public class ColorSpaceColor extends PaintColor {
    private ColorSpace2 colorSpace;
    private float opacity;

    private ColorSpaceColor(ColorSpace2 colorSpace, float opacity) {
        super(0, opacity);

        this.colorSpace = colorSpace;
        this.opacity = opacity;
    }

    public static PaintColor create(ColorSpace2 colorSpace, float opacity) {
        // Clamps the opacity to 0 through 255, so -3 becomes 0 and 300 becomes 255.
        if (opacity < 0)
            opacity = 0;
        else if (opacity > 255)
            opacity = 255;

        // This is an identity check, so GRAY, a distinct instance, still gets a ColorSpaceColor.
        if (colorSpace == ColorSpace2.DEVICE_GRAY)
            return new PaintColor(0, opacity);
        return new ColorSpaceColor(colorSpace, opacity);
    }
}
