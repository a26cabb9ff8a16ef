/*
 * Binds :nth-last-of-type() to NthPseudoClass with both flags false, the opposite of
 * :nth-child()'s on each flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * Implements :nth-last-of-type().
 */
class NthLastOfTypeSelector extends NthPseudoClass
{
    public NthLastOfTypeSelector(NthExpression matcher)
    {
        super(matcher, PseudoClass.NTH_LAST_OF_TYPE, false, false);
    }
}
