/*
 * Copies numeric attributes onto style properties of the same name as lengths, parsed with the
 * primary float provider: each listed attribute found on the element becomes a LengthValue whose
 * second argument is 2 if the value reports rounded and 5 otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.values2.FloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.values2.LookupResult;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Providers;

/**
 * A handler that fills style properties from float attributes and sets units.
 */
public class UnitAttributeHandler implements AttributeHandler {
    private final String[] names;

    public UnitAttributeHandler(String... names)
    {
        this.names = names;
    }

    @Override
    public void apply(Element element, ComputedStyle2 style)
    {
        for (String name : names)
        {
            if (element.hasAttribute(name))
            {
                // The primary provider decides which strings parse; an empty result means the
                // attribute is ignored and the property keeps any earlier value.
                LookupResult r = Providers.primaryFloatProvider.lookup(element.getAttribute(name));
                if (!r.isEmpty())
                    style.setProperty(name, ((FloatValue) r.getValue()).isRounded()
                        ? new LengthValue(((FloatValue) r.getValue()).getValue(), 2)
                        : new LengthValue(((FloatValue) r.getValue()).getValue(), 5), null);
            }
        }
    }
}
