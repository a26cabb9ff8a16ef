package com.belvovio.editor.internal.c.a.pd.internal.converters3;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.ValueList;

import java.util.Iterator;

/**
 * Converts CSS value lists, e.g. "1mm 1mm", to a list of the corresponding
 * layout values.
 */
public class ValueListConverter extends CssProperty
{
    /**
     * Initializes a new instance of the ValueListConverter class.
     * @param propertyId The CSS property ID.
     */
    public ValueListConverter(int propertyId)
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
        // A value that is not a CSSValueList fails here with a ClassCastException, because there
        // is no single-value path.
        CSSValueList list = (CSSValueList)value;
        ValueList result = new ValueList();
        Iterator en = list.iterator();
        try
        {
            while (en.hasNext())
            {
                CSSValue item = ((CSSValue)en.next());
                // Items go through the shared lookup one by one. A null result is added as it is,
                // so the output keeps one entry per input item.
                result.add(lookupValueMap(item, resolver));
            }
        }
        finally
        {
            if (TypeHelper.isInstance(en, Disposable.class))
            {
                ((Disposable)en).dispose();
            }
        }

        // Unlike the text list, this result is not interned. An empty input gives an empty list.
        return result;
    }
}
