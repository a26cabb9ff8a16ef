/*
 * Matches "." plus a class name by searching the node's class attribute for that name as a whole
 * token. Case handling comes from the owning document's options, which are reached through the
 * rule context.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class ClassSelector extends AttributeSelector
{

    private static final String ATTRIBUTE_NAME = "class";
    private static final String SEPARATOR = " ";
    /**
     * Evaluated once per instance after the superclass constructor returns. A value that contains
     * a space can never be a single token, so matches rejects it up front.
     */
    private final boolean validClassName = StringHelper.indexOf(this.getAttributeValue(), ClassSelector.SEPARATOR) == -1;

    public ClassSelector(String prefix, String value)
    {
        super(prefix, "class", value);
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        int ignoreCase;
        String attr, className;
        int cPos, index, clen;
        if (!validClassName)
        {
            return false;
        }
        if (!hasAttribute(node))
        {
            return false;
        }
        // Needs a rule context whose style sheet owner has a document. The document's
        // isCaseSensitive option picks which of two comparison modes every indexOf call below
        // uses.
        ignoreCase = (getContext().getStyleSheet().getOwner().getDocument().getOptions().isCaseSensitive() ? 4 : 5);
        attr = resolveAttributeValue(node);
        className = this.getAttributeValue();
        clen = attr.length();
        cPos = className.length();
        // a match must be bounded by the string ends or by separator characters
        for (index = StringHelper.indexOf(attr, className, (short)ignoreCase); index != -1; index = StringHelper.indexOf(attr, className, index + cPos, (short)ignoreCase))
        {
            // A failed hit resumes the search at index + cPos. For attribute "foobar" and class
            // "bar", the hit at 3 has 'o' before it, the next search from 6 finds nothing, and the
            // result is false.
            if (index == 0 || CharHelper.isSeparator(attr.charAt(index - 1)))
            {
                // The trailing edge counts as bounded when index + cPos equals clen, the string
                // end, or when the next character is a separator.
                if (index + cPos == clen || CharHelper.isSeparator(attr.charAt(index + cPos)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(new String[]{".", this.getAttributeValue()});
    }

    @Override
    public short getCategory()
    {
        return SelectorBase.KIND_9;
    }

}
