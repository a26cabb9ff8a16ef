/*
 * Binds :nth-child() to the shared nth matching in NthPseudoClass, passing the expression, the
 * pseudo-class name and two flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * Implements :nth-child().
 */
class NthChildSelector extends NthPseudoClass
{
    public NthChildSelector(NthExpression matcher)
    {
        super(matcher, PseudoClass.NTH_CHILD, true, true);
    }
}
