/*
 * Copies listed attributes verbatim onto style properties of the same name, passing null as the
 * third argument of setProperty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes2;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * A handler that fills style properties with non-empty attributes as is.
 */
public class NonEmptyAttributeHandler implements AttributeHandler {
    private final String[] names;

    public NonEmptyAttributeHandler(String... names)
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
                String value = element.getAttribute(name);
                // An attribute that exists but is empty, such as width="", is skipped, leaving the
                // property as it was.
                if (!StringUtil.isNullOrEmpty(value))
                    style.setProperty(name, value, null);
            }
        }
    }
}
