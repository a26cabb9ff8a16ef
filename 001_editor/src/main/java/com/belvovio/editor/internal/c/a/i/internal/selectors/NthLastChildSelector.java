/*
 * Binds :nth-last-child() to NthPseudoClass; its flags, false then true, differ from
 * :nth-child()'s only in the first.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * Implements :nth-last-child().
 */
class NthLastChildSelector extends NthPseudoClass
{
    public NthLastChildSelector(NthExpression matcher)
    {
        super(matcher, PseudoClass.NTH_LAST_CHILD, false, true);
    }
}
