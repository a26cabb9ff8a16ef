/*
 * Matches an element whose parent has node kind 1 and that has no later sibling of kind 1.
 * Siblings of other kinds are ignored, and an element whose parent is missing or of another kind
 * never matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

class LastChildPseudoClass extends PseudoClassSelector {
    public LastChildPseudoClass() {
        super("last-child");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (element.getParentNode() == null || element.getParentNode().getNodeKind() != 1) {
            return false;
        }

        for(Node2 node = element.getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node.getNodeKind() == 1) return false;
        }

        return true;
    }
}
