/*
 * Matches [name*="value"]: the resolved attribute value must contain the selector's value
 * somewhere.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class SubstringAttributeSelector extends AttributeSelector
{

    public SubstringAttributeSelector(String prefix, String name, String value)
    {
        super(prefix, name, value);
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(Character.valueOf('['), this.getAttributeName(), "*=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        if (!hasAttribute(node))
        {
            return false;
        }
        // Null or empty selector values and empty attribute values both fail before
        // StringHelper.contains runs. Example: value "mid" matches "a-mid-b" at any position.
        if (StringHelper.isNullOrEmpty(this.getAttributeValue()))
        {
            return false;
        }
        String attrValue = resolveAttributeValue(node);
        if (attrValue.length() == 0)
        {
            return false;
        }
        return StringHelper.contains(attrValue, this.getAttributeValue());
    }

}
