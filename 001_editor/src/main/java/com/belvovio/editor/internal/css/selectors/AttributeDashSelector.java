/*
 * Matches an attribute whose value equals the selector value, or starts with it followed by a
 * hyphen (the |= form). It uses the namespace-aware lookups inherited from
 * AbstractAttributeSelector.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents CSS attribute dash selector.
 */
public class AttributeDashSelector extends AbstractAttributeSelector
{
    public AttributeDashSelector(String namespace, String attributeName, String value)
    {
        super(namespace, attributeName, value);
    }

    @Override
    public String toText()
    {
        return StringExtensions.concat('[', this.getAttributeName(), "|=\"", this.getValue(), "\"]");
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        if (!this.hasAttribute(element))
        {
            return false;
        }

        String attributeValue = getAttributeValue(element);

        // An attribute value shorter than the selector value can neither equal it nor begin with
        // it.
        if (attributeValue.length() < this.getValue().length())
        {
            return false;
        }

        // Equal lengths leave no room for a hyphen, so only a full match counts. For lang, the
        // check uses startsWith with a comparison mode instead of plain equality.
        if (attributeValue.length() == this.getValue().length())
        {
            // the lang attribute is compared with an explicit comparison mode
            if ("lang".equals(this.getAttributeName()))
                return StringExtensions.startsWith(attributeValue, this.getValue(), (short) 5);
            else
                return StringExtensions.equals(attributeValue, this.getValue());
        }

        if (StringExtensions.indexOf(attributeValue, this.getValue()) != 0)
        {
            return false;
        }

        // The character right after the prefix must be a hyphen: value en matches en-US, since
        // index 2 is '-', but not english.
        return (attributeValue.charAt(this.getValue().length()) == '-');
    }
}
