package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * :nth-of-type(an+b). Counts the siblings of the same tag from the first (see NthChildPseudoClass on the flags).
 */
class NthOfTypePseudoClass extends NthChildSelector {
    public NthOfTypePseudoClass(NthExpression argument) {
        super(argument, NTH_OF_TYPE_PREFIX, true, false);
    }
}
