/*
 * Binds :nth-of-type() to NthPseudoClass; its flags, true then false, differ from :nth-child()'s
 * only in the second.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * Implements :nth-of-type().
 */
class NthOfTypeSelector extends NthPseudoClass
{
    public NthOfTypeSelector(NthExpression matcher)
    {
        super(matcher, PseudoClass.NTH_OF_TYPE, true, false);
    }
}
