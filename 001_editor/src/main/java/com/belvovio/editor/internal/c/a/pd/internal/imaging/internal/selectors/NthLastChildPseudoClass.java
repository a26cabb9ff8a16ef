package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * :nth-last-child(an+b). Counts all element siblings from the last (see NthChildPseudoClass on the flags).
 */
class NthLastChildPseudoClass extends NthChildSelector {
    public NthLastChildPseudoClass(NthExpression argument) {
        super(argument, NTH_LAST_CHILD_PREFIX, false, true);
    }
}
