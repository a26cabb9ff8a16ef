/*
 * Implements the CSS [attr~=value] test: an element matches when one of the space-separated words
 * in the named attribute equals the selector value.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class AttributeWordSelector
    extends AbstractAttributeSelector
{
    public AttributeWordSelector(String namespace, String attributeName, String value)
    {
        super(namespace, attributeName, value);
    }

    @Override
    public String toText()
    {
        return StringUtil.concat('[', this.getAttributeName(), "~=\"", this.getValue(), "\"]");
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // An empty value, or one that contains a space, can never equal a single word. It is
        // rejected before the attribute is read.
        if (StringUtil.isNullOrEmpty(this.getValue()))
        {
            return false;
        }

        if (StringUtil.indexOf(this.getValue(), ((char) 0x0020)) != -1)
        {
            return false;
        }

        if (!this.hasAttribute(element))
        {
            return false;
        }

        // Only U+0020 separates words here, so tabs or newlines stay inside words. With class="a
        // b", the value b matches but "a b" does not.
        String[] words = StringUtil.split(this.getAttributeValue(element), new char[] {((char) 0x0020)},
            ((short) (1)));

        for (String word : words)
        {
            if (StringUtil.areEqual(word, this.getValue()))
            {
                return true;
            }
        }

        return false;
    }
}
