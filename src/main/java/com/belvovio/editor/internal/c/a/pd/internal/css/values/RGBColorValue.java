package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

/**
 * A color primitive value (CSS_RGBCOLOR): the color's components and, when the color was given
 * by a keyword (e.g. "red"), that keyword. The CSS writers write the keyword outside computed
 * style and the rgb()/rgba() form otherwise.
 */
public class RGBColorValue extends AbstractCSSPrimitiveValue {
    private final RGBColor color;
    private final String colorName;

    public RGBColorValue(RGBColor color) {
        this(color, null);
    }

    public RGBColorValue(RGBColor color, String colorName) {
        super(CSSPrimitiveValue.CSS_RGBCOLOR);
        this.color = color;
        this.colorName = colorName;
    }

    /** The keyword the color was given by, or null. */
    public String getColorName() {
        return colorName;
    }

    @Override
    public RGBColor getRGBColorValue() {
        return color;
    }

    @Override
    public String getCSSText() {
        if (colorName != null)
            return colorName;
        float alpha = color.getAlpha().getFloatValue(CSSPrimitiveValue.CSS_NUMBER);
        StringBuilder sb = new StringBuilder(alpha == 1f ? "rgb(" : "rgba(");
        sb.append(format(color.getRed().getFloatValue(CSSPrimitiveValue.CSS_NUMBER))).append(", ");
        sb.append(format(color.getGreen().getFloatValue(CSSPrimitiveValue.CSS_NUMBER))).append(", ");
        sb.append(format(color.getBlue().getFloatValue(CSSPrimitiveValue.CSS_NUMBER)));
        if (alpha != 1f)
            sb.append(", ").append(format(alpha));
        return sb.append(')').toString();
    }

    @Override
    public void setCSSText(String value) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    // Whole numbers without a fraction ("255", not "255.0").
    private static String format(float value) {
        return value == (long) value ? Long.toString((long) value) : Float.toString(value);
    }
}
