package com.belvovio.editor.internal.c.a.pd.internal.converters3;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.ValueList;

import java.util.Iterator;

/**
 * Converts CSS value lists, e.g. "1mm 1mm", item by item to a list of the
 * corresponding layout values.
 */
public class OptionalListConverter extends CssProperty
{
    /**
     * Initializes a new instance of the OptionalListConverter class.
     * @param propertyId The CSS property ID.
     */
    public OptionalListConverter(int propertyId)
    {
        super(propertyId);
    }

    /**
     * Not supported.
     * @param value CSS value.
     * @param resolver The resolver of the property.
     * @return Never returns.
     */
    @Override
    protected LengthValue convertValue(CSSValue value, PropertyResolver resolver)
    {
        // All conversion for this property goes through lookupValueMap below, so reaching this
        // method is an error.
        throw new NotSupportedException3();
    }

    /**
     * Converts each item of a value list; other values are handled by the base class.
     * @param value The current value.
     * @param resolver The resolver of the property.
     * @return Returns the list of the converted items, or null for an empty list
     *  or when an item cannot be converted.
     */
    @Override
    public LengthValue lookupValueMap(CSSValue value, PropertyResolver resolver)
    {
        // Value type 2 is handled as a list. Every other type goes straight to the base class.
        if (value.getCSSValueType() == 2)
        {
            CSSValueList list = (CSSValueList)value;
            if (list.getLength() == 0)
            {
                // An empty list converts to null, not to an empty ValueList.
                return null;
            }

            ValueList result = new ValueList();
            Iterator en = list.iterator();
            try
            {
                while (en.hasNext())
                {
                    // Items use the base lookup, so a nested list is not expanded by this
                    // override.
                    LengthValue item = super.lookupValueMap(((CSSValue)en.next()), resolver);
                    if (item == null)
                    {
                        // One unconvertible item rejects the whole list. The finally block still
                        // disposes the iterator on this early return.
                        return null;
                    }

                    result.add(item);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(en, Disposable.class))
                {
                    ((Disposable)en).dispose();
                }
            }

            return result;
        }

        return super.lookupValueMap(value, resolver);
    }
}
