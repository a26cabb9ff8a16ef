package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * :nth-child(an+b). Counts all element siblings from the first (NthChildSelector counts from the start when its fromEnd flag is set, and counts every element when its ofType flag is set).
 */
class NthChildPseudoClass extends NthChildSelector {
    public NthChildPseudoClass(NthExpression argument) {
        super(argument, NTH_CHILD_PREFIX, true, true);
    }
}
