/*
 * Matches by comparing its own name with the pseudo-element string handed down by the caller and
 * ignores the node. It reports itself as a pseudo-element with specificity 1000.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

public class PseudoElementSelector extends NamespacedSelector
{

    public static final String FIRST_LINE = "first-line";
    public static final String FIRST_LETTER = "first-letter";
    public static final String BEFORE = "before";
    public static final String AFTER = "after";
    public static final String TARGET = "target";
    public static final String SELECTION = "selection";
    public static final String HOVER = "hover";
    public static final String FOCUS = "focus";

    public PseudoElementSelector(String prefix, String localName)
    {
        super(prefix, localName);
    }

    @Override
    public int getPrecedence()
    {
        return 9;
    }

    @Override
    public String toCss()
    {
        // Written with a single colon, for example ":before" for the BEFORE constant.
        return StringHelper.concat(new String[]{":", this.getName()});
    }

    @Override
    public int getSpecificity()
    {
        return 1000;
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        // Combinators in this package pass null as the pseudo-element to their left operands. So a
        // match here depends on this selector sitting in the part that receives the caller's
        // pseudo-element.
        return StringHelper.equals(this.getName(), pseudoElement, (short)3);
    }

    @Override
    public boolean isPseudoElement()
    {
        return true;
    }

}
