/*
 * Matches :first-child: no sibling of node kind 1 may come before the element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

class FirstChildPseudoClass extends PseudoClassSelector {
    public FirstChildPseudoClass() {
        super("first-child");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // An element whose parent is missing or not of kind 1 never matches.
        if (element.getParentNode() != null && element.getParentNode().getNodeKind() == 1) {
            // Any earlier kind-1 sibling disqualifies the element, and siblings of other kinds are
            // ignored, so leading text before the element does not count.
            for (Node2 sibling = element.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
                if (sibling.getNodeKind() == 1) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
