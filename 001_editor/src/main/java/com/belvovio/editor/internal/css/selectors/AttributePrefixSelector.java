/*
 * Implements the CSS [attr^=value] test: an element matches when the named attribute's value
 * begins with the selector value.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class AttributePrefixSelector
    extends AbstractAttributeSelector
{
    public AttributePrefixSelector(String namespace, String attributeName, String value)
    {
        super(namespace, attributeName, value);
    }

    @Override
    public String toText()
    {
        // The namespace is not part of the rendered text.
        return StringUtil.concat('[', this.getAttributeName(), "^=\"", this.getValue(), "\"]");
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        if (!this.hasAttribute(element))
        {
            return false;
        }

        // An empty selector value never matches, even against an empty attribute. An empty
        // attribute value never matches either.
        if (StringUtil.isNullOrEmpty(this.getValue()))
        {
            return false;
        }

        String s = this.getAttributeValue(element);
        if (s.length() == 0)
        {
            return false;
        }

        return StringUtil.startsWith(s, this.getValue());
    }
}
