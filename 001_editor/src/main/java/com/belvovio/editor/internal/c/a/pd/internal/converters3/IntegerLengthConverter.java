package com.belvovio.editor.internal.c.a.pd.internal.converters3;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.CodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.ValueFactory;

/**
 * Converts the specified CSS number to a positive integer number.
 */
public class IntegerLengthConverter extends CssProperty
{
    /**
     * Initializes a new instance of the IntegerLengthConverter class.
     * @param propertyId The CSS property ID.
     */
    public IntegerLengthConverter(int propertyId)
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
        // Only a primitive of primitive type 1 is converted. Other values yield null.
        if (value.getCSSValueType() == 1)
        {
            CSSPrimitiveValue primitive = (CSSPrimitiveValue)value;
            if (primitive.getPrimitiveType() == 1)
            {
                int result = TypeHelper.convertToInt(primitive.getFloatValue(1), 13);

                // Zero and negative results are clamped to 1 without a warning, so -3 and 0 both
                // give 1.
                if (result <= 0)
                {
                    return CodeMap.ofInteger(1);
                }

                return CodeMap.ofInteger(result);
            }
        }

        return null;
    }

    /**
     * Post processes the specified value.
     * @param input The input value.
     * @param resolver The resolver of the property.
     * @return The value created by the value factory.
     */
    @Override
    protected LengthValue postProcess(LengthValue input, PropertyResolver resolver)
    {
        // Every converted value passes through the factory.
        return ValueFactory.create(input);
    }
}
