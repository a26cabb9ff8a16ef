/*
 * Matches [name~="value"]: the attribute value is split on spaces, and any piece equal to the
 * selector's value makes a match.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class WordAttributeSelector extends AttributeSelector
{

    public WordAttributeSelector(String prefix, String name, String value)
    {
        super(prefix, name, value);
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(Character.valueOf('['), this.getAttributeName(), "~=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        boolean match;
        String[] values;
        String m;

        // A null, empty or space-containing selector value can never equal a single space-split
        // piece, so it fails before the node is checked.
        if (StringHelper.isNullOrEmpty(this.getAttributeValue()) || StringHelper.indexOf(this.getAttributeValue(), ' ') != -1)
        {
            return false;
        }

        if (!hasAttribute(node))
        {
            return false;
        }
        match = false;
        // The loop stops at the first equal piece. Example: for "a b c" and value "b", the second
        // piece matches.
        values = StringHelper.split(resolveAttributeValue(node), new char[] { ' ' }, (short)1);
        for (int i = 0; i < values.length; i++)
        {
            m = values[i];
            match = StringHelper.equals(m, this.getAttributeValue());
            if (match)
            {
                break;
            }
        }
        return match;
    }

}
