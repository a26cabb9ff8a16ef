/*
 * Copies numeric attributes onto style properties of the same name as lengths: each listed name
 * present on the element is parsed by the secondary float provider, and a non-empty result becomes
 * a LengthValue whose second argument is 2 when the value reports rounded, else 5.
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
public class DimensionAttributeHandler implements AttributeHandler {
    private final String[] names;

    public DimensionAttributeHandler(String... names)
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
                LookupResult r = Providers.secondaryFloatProvider.lookup(element.getAttribute(name));
                // An attribute that does not parse gives an empty result and leaves the property
                // unset; otherwise the value must be a FloatValue for the casts to succeed.
                if (!r.isEmpty())
                    style.setProperty(name, ((FloatValue) r.getValue()).isRounded()
                        ? new LengthValue(((FloatValue) r.getValue()).getValue(), 2)
                        : new LengthValue(((FloatValue) r.getValue()).getValue(), 5), null);
            }
        }
    }
}
