/*
 * Matches "#value" by comparing the node's id attribute with the selector's value. It reports
 * specificity 100 and category KIND_5, so in a summed specificity one id counts as much as a
 * hundred type selectors.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class IdSelector extends AttributeSelector
{

    private static final String ATTRIBUTE_NAME = "id";

    public IdSelector(String prefix, String value)
    {
        super(prefix, "id", value);
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        // A node without an id attribute fails before any comparison is made.
        if (!hasAttribute(node))
        {
            return false;
        }
        return StringHelper.equals(this.resolveAttributeValue(node), this.getAttributeValue());
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(new String[]{"#", this.getAttributeValue()});
    }

    @Override
    public short getCategory()
    {
        return SelectorBase.KIND_5;
    }

    @Override
    public int getSpecificity()
    {
        return 100;
    }

}
