/*
 * Matches an element that has no later sibling of node kind 1 with the same title, compared
 * ignoring case. Siblings with other titles or kinds are skipped, and an element whose parent is
 * missing or not of kind 1 never matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class LastOfTypePseudoClass extends PseudoClassSelector {
    public LastOfTypePseudoClass() {
        super("last-of-type");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (element.getParentNode() == null || element.getParentNode().getNodeKind() != 1) {
            return false;
        }

        for(Node2 node = element.getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node.getNodeKind() == 1 && StringUtils.equalsIgnoreCase(((AttributeHolder)node).getTitle(), element.getTitle())) return false;
        }

        return true;
    }
}
