/*
 * Copies integer attributes onto style properties of the same name: each listed name present on
 * the element is parsed by the secondary int provider, and a non-empty result is stored as a
 * NumericValue with second argument 5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.values2.LookupResult;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Providers;

/**
 * A handler that fills style properties from integer attributes.
 */
public class IntegerAttributeHandler implements AttributeHandler {
    private final String[] names;

    public IntegerAttributeHandler(String... names)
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
                LookupResult r = Providers.secondaryIntProvider.lookup(element.getAttribute(name));
                // Empty lookups are skipped; a non-empty result must box an Integer, since it is
                // cast before unboxing.
                if (!r.isEmpty())
                    style.setProperty(name, new NumericValue(((Integer) r.getValue()).intValue(), 5), null);
            }
        }
    }
}
