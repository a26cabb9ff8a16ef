/*
 * Matches an attribute whose value contains the selector value anywhere (the *= form), using the
 * namespace-aware lookups of the base class.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents CSS attribute substring selector.
 */
public class AttributeSubstringSelector extends AbstractAttributeSelector
{
    public AttributeSubstringSelector(String namespace, String attributeName, String value)
    {
        super(namespace, attributeName, value);
    }

    @Override
    public String toText()
    {
        return StringExtensions.concat('[', this.getAttributeName(), "*=\"", this.getValue(), "\"]");
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        if (!this.hasAttribute(element))
        {
            return false;
        }

        // An empty or null selector value never matches, even though every string contains the
        // empty string.
        if (StringExtensions.isEmpty(this.getValue()))
        {
            return false;
        }

        String attributeValue = getAttributeValue(element);
        // An empty attribute value cannot contain the non-empty selector value.
        if (attributeValue.length() == 0)
        {
            return false;
        }

        // For example, [title*="ab"] matches title="cabd".
        return StringExtensions.contains(attributeValue, this.getValue());
    }
}
