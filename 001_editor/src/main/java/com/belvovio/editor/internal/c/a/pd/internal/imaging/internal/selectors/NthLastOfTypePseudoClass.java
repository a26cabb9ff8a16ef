package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * :nth-last-of-type(an+b). Counts the siblings of the same tag from the last (see NthChildPseudoClass on the flags).
 */
class NthLastOfTypePseudoClass extends NthChildSelector {
    public NthLastOfTypePseudoClass(NthExpression argument) {
        super(argument, NTH_LAST_OF_TYPE_PREFIX, false, false);
    }
}
