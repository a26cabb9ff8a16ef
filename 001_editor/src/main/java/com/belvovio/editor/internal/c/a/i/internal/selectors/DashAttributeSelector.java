/*
 * Matches [name|="value"]: the attribute must equal the value exactly, or begin with it followed
 * directly by a hyphen.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class DashAttributeSelector extends AttributeSelector
{

    public DashAttributeSelector(String prefix, String name, String value)
    {
        super(prefix, name, value);
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(Character.valueOf('['), this.getAttributeName(), "|=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        if (!hasAttribute(node))
        {
            return false;
        }
        String attrValue = resolveAttributeValue(node);
        // A shorter attribute value cannot hold the value, and equal lengths reduce to a plain
        // equality test.
        if (attrValue.length() < this.getAttributeValue().length())
        {
            return false;
        }
        if (attrValue.length() == this.getAttributeValue().length())
        {
            return StringHelper.equals(attrValue, this.getAttributeValue());
        }
        // At this point the attribute is longer than the value, so the charAt below stays in range
        // once the value is known to start at 0. For value "en", "en-US" has '-' at 2 and matches,
        // while "english" has 'g' and fails.
        if (StringHelper.indexOf(attrValue, this.getAttributeValue()) != 0)
        {
            return false;
        }
        return attrValue.charAt(this.getAttributeValue().length()) == '-';
    }

}
