/*
 * Matches an element when no sibling of node kind 1 on either side has the same title, provided
 * its parent exists and has node kind 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class OnlyOfTypeSelector
        extends PseudoClassSelector {

    public OnlyOfTypeSelector() {
        super(ONLY_OF_TYPE);
    }

    public boolean matches(AttributeHolder element, String namespace) {
        if (element.getParentNode() == null || element.getParentNode().getNodeKind() != 1) {
            return false;
        }
        // Scans left, then right, and stops at the first sibling that shares the title. In a list
        // holding two li children, either li fails, while a lone li beside a p passes.
        Node2 sibling = element.getPreviousSibling();
        while (sibling != null) {
            if ((sibling.getNodeKind() == 1) && (StringUtils.isEqual(((AttributeHolder) sibling).getTitle(), element.getTitle()))) {
                return false;
            }
            sibling = sibling.getPreviousSibling();
        }
        sibling = element.getNextSibling();
        while (sibling != null) {
            if ((sibling.getNodeKind() == 1) && (StringUtils.isEqual(((AttributeHolder) sibling).getTitle(), element.getTitle()))) {
                return false;
            }
            sibling = sibling.getNextSibling();
        }
        return true;
    }
}
