/*
 * Matches :first-of-type: no earlier sibling of node kind 1 may have the same title as the
 * element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FirstOfTypePseudoClass extends PseudoClassSelector {
    public FirstOfTypePseudoClass() {
        super("first-of-type");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // An element whose parent is missing or not of kind 1 never matches.
        if (element.getParentNode() != null && element.getParentNode().getNodeKind() == 1) {
            for (Node2 sibling = element.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
                // Only earlier kind-1 siblings with an equal title count; among siblings span, p,
                // p the first p matches, even though span precedes it, and the second p fails.
                if (sibling.getNodeKind() == 1 && StringUtils.equals(((AttributeHolder) sibling).getTitle(), element.getTitle())) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
