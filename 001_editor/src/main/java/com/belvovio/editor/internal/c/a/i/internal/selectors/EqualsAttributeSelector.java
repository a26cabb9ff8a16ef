/*
 * Matches [name="value"] when the node has the attribute and its resolved value equals the
 * selector's value under StringHelper.equals with no mode argument. toCss writes the value in
 * double quotes.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class EqualsAttributeSelector extends AttributeSelector
{

    public EqualsAttributeSelector(String prefix, String name, String value)
    {
        super(prefix, name, value);
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(Character.valueOf('['), this.getAttributeName(), "=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        // A node without the attribute fails here, whatever the selector's value is.
        if (!hasAttribute(node))
        {
            return false;
        }
        String attrValue = resolveAttributeValue(node);
        return StringHelper.equals(this.getAttributeValue(), attrValue);
    }

}
