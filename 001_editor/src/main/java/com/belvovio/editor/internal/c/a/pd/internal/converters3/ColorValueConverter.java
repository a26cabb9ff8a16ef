package com.belvovio.editor.internal.c.a.pd.internal.converters3;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

/**
 * Converts CSS colors to {@link ColorValue}.
 */
public class ColorValueConverter extends CssProperty
{
    /**
     * Initializes a new instance of the ColorValueConverter class.
     * @param propertyId The CSS property ID.
     */
    public ColorValueConverter(int propertyId)
    {
        super(propertyId);
    }

    /**
     * Converts a CSS value to its corresponding layout value.
     * @param value CSS value.
     * @param resolver The resolver of the property.
     * @return Returns the corresponding layout value.
     */
    @Override
    protected LengthValue convertValue(CSSValue value, PropertyResolver resolver)
    {
        // Only a primitive value of primitive type 27 is converted. Anything else, including other
        // primitives, yields null.
        if (value.getCSSValueType() == 1)
        {
            CSSPrimitiveValue primitive = (CSSPrimitiveValue)value;
            if (primitive.getPrimitiveType() == 27)
            {
                // The color is packed into one ARGB integer through its native form before it
                // becomes a ColorValue.
                return ColorValue.fromArgb(primitive.getRGBColorValue().toNative()
                    .toArgb());
            }
        }

        return null;
    }
}
