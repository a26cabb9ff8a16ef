/*
 * Holds a color as four CSS primitive components (red, green, blue, alpha) and exposes it through
 * the DOM primitive-value interface. The factory methods wrap raw floats as LengthValue numbers
 * with unit code 1, which LengthValue prints with no suffix. The factories that take a name return
 * a ColorValue2 built with that name. Text output is delegated to CssSerializer, the value cannot
 * be changed through setCSSText, and equality is judged on the serialized text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorValue extends  AbstractPrimitiveValue {
    private CSSPrimitiveValue green;
    private CSSPrimitiveValue blue;
    private CSSPrimitiveValue alpha;
    private CSSPrimitiveValue red;

    public ColorValue(CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue) {
        // Three-component colors take the shared default alpha constant, so serialization and
        // getRGBColorValue see four components.
        this(red, green, blue, CssValueConstants.DEFAULT_COLOR_COMPONENT);
    }

    public ColorValue(CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue, CSSPrimitiveValue alpha) {
        super(27);
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.red = red;
    }
    public static ColorValue createRgbColor(float r, float g, float b, String name) {
        return new  ColorValue2(LengthValue.create(r, 1), LengthValue.create(g, 1),
                LengthValue.create(b, 1), name);
    }

    public static ColorValue createRgbColor(float r, float g, float b) {
        return new ColorValue(LengthValue.create(r, 1), LengthValue.create(g, 1),
                LengthValue.create(b, 1));
    }

    public static ColorValue createRgbaColor(float r, float g, float b, float a, String name) {
        return new ColorValue2(LengthValue.create(a, 1), LengthValue.create(r, 1), LengthValue.create(g, 1),
                LengthValue.create(b, 1), name);
    }

    public static ColorValue createRgbaColor(float r, float g, float b, float a) {
        return new ColorValue(LengthValue.create(r, 1), LengthValue.create(g, 1), LengthValue.create(b, 1),
                LengthValue.create(a, 1));
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        // A color cannot be changed through its text: any attempt raises an invalid-access DOM
        // error.
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public RGBColor getRGBColorValue() {
        // Builds a new RGBColor from the stored component objects on each call. This override
        // replaces the base-class getter, which would throw.
        return new RGBColor(this.red, this.green, this.blue, this.alpha);
    }

    /**
     * Colors built by this class have no name and answer null. Named colors come from the
     * ColorValue2 factories.
     */
    public String getName() {
        return null;
    }

    @Override
    protected boolean equals(CSSValue other) {
        // tryCast yields null for any value that is not a ColorValue, and the next check turns
        // that into false.
        ColorValue another = TypeHelper.tryCast(other, ColorValue.class);
        if (RuntimeTypes.referenceEquals(null, another))
            return false;
        if (RuntimeTypes.referenceEquals(this, another))
            return true;
        // Two distinct colors are equal when their CSS value types match and CssSerializer
        // produces the same text for both. Components that print alike therefore compare equal.
        return (this.getCSSValueType() == another.getCSSValueType() && StringUtil.equals(this.getCSSText(), another.getCSSText()));
    }
}
