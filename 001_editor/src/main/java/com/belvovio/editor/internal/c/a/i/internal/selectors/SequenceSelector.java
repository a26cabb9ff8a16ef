/*
 * Joins two selectors that must both match the same element, such as a type followed by a class.
 * Text output, specificity and pseudo-element status are all derived from the two parts.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

class SequenceSelector extends SelectorExpression
{
    private SelectorExpression first;

    private SelectorExpression second;

    public SequenceSelector(SelectorExpression first, SelectorExpression second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getPrecedence()
    {
        return 0;
    }

    @Override
    public String toCss()
    {
        // No separator is added: "div" and ".note" give div.note.
        return StringHelper.concat(new String[] { first.toCss(), second.toCss() });
    }

    @Override
    public int getSpecificity()
    {
        // E.g. a type worth 1 and a class worth 10 give 11.
        return first.getSpecificity() + second.getSpecificity();
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        // Short-circuits, so the second part is evaluated only when the first matches.
        if (first.matches(el, id) && second.matches(el, id))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isPseudoElement()
    {
        // Only the second part decides, so a pseudo-element counts only when it comes last.
        return second.isPseudoElement();
    }

    @Override
    public void setContext(CssNode sheet)
    {
        first.setContext(sheet);
        second.setContext(sheet);
    }
}
