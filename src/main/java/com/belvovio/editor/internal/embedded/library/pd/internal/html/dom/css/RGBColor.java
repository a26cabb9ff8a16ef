package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * The channels of a color value: red, green and blue as numbers 0..255, alpha as a number 0..1.
 */
public class RGBColor {
    private final CSSPrimitiveValue red;
    private final CSSPrimitiveValue green;
    private final CSSPrimitiveValue blue;
    private final CSSPrimitiveValue alpha;

    public RGBColor(CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue, CSSPrimitiveValue alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public CSSPrimitiveValue getRed() {
        return red;
    }

    public CSSPrimitiveValue getGreen() {
        return green;
    }

    public CSSPrimitiveValue getBlue() {
        return blue;
    }

    public CSSPrimitiveValue getAlpha() {
        return alpha;
    }

    /**
     * The color as a drawing color; channels are rounded and clamped to 0..255 (alpha scaled by 255,
     * opaque when no alpha is set).
     */
    public Color2 toNative() {
        int a = alpha == null ? 255 : toByte(alpha.getFloatValue(CSSPrimitiveValue.CSS_NUMBER) * 255f);
        return Color2.fromArgb(a,
                toByte(red.getFloatValue(CSSPrimitiveValue.CSS_NUMBER)),
                toByte(green.getFloatValue(CSSPrimitiveValue.CSS_NUMBER)),
                toByte(blue.getFloatValue(CSSPrimitiveValue.CSS_NUMBER)));
    }

    private static int toByte(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
