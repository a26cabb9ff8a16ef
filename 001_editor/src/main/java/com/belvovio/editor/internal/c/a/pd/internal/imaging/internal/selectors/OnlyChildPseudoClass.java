/*
 * Matches an element whose parent has node kind 1 and that has no sibling of kind 1 on either
 * side. Both directions are walked, and nodes of other kinds do not count, so surrounding nodes of
 * other kinds still allow a match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

class OnlyChildPseudoClass extends PseudoClassSelector {
    public OnlyChildPseudoClass() {
        super("only-child");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (element.getParentNode() != null && element.getParentNode().getNodeKind() == 1) {
            for(Node2 node = element.getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
                if (node.getNodeKind() == 1) return false;
            }

            for(Node2 node = element.getNextSibling(); node != null; node = node.getNextSibling()) {
                if (node.getNodeKind() == 1) return false;
            }

            return true;
        } else {
            return false;
        }
    }
}
