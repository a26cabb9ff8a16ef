/*
 * Matches [name$="value"]: the resolved attribute value must end with the selector's value.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class SuffixAttributeSelector extends AttributeSelector
{

    public SuffixAttributeSelector(String prefix, String name, String value)
    {
        super(prefix, name, value);
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(Character.valueOf('['), this.getAttributeName(), "$=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        if (!hasAttribute(node))
        {
            return false;
        }
        // Null or empty selector values and empty attribute values fail first. Example: value
        // ".pdf" matches "file.pdf" but not "file.pdf.bak".
        if (StringHelper.isNullOrEmpty(this.getAttributeValue()))
        {
            return false;
        }
        String attrValue = resolveAttributeValue(node);
        if (attrValue.length() == 0)
        {
            return false;
        }
        return StringHelper.endsWith(attrValue, this.getAttributeValue());
    }

}
