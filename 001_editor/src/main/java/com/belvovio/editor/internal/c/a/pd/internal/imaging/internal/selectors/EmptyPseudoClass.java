package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

/**
 * Matches an element with no element children and no text: comments and processing
 * instructions do not count, and neither do text nodes of length zero.
 */
class EmptyPseudoClass extends PseudoClassSelector {
    public EmptyPseudoClass() {
        super(EMPTY);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        for (Node2 child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            byte kind = child.getNodeKind();
            if (kind == 1 || kind == 5) {
                return false;
            }
            if ((kind == 3 || kind == 4) && child.getNodeValue() != null && child.getNodeValue().length() > 0) {
                return false;
            }
        }
        return true;
    }
}
