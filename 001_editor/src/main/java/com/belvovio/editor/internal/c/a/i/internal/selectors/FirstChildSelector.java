/*
 * Matches an element that has an element parent and no element sibling before it.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class FirstChildSelector extends PseudoClass {
    public FirstChildSelector() {
        super("first-child");
    }

    @Override
    public boolean matches(Attr2 el, String la) {
        // node type 1 is an element
        if (el.getParentNode() != null && el.getParentNode().getNodeType() == 1) {
            // Non-element siblings such as text nodes are skipped; only an earlier element
            // disqualifies.
            for (Node2 node = el.getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
                if (node.getNodeType() == 1) {
                    return false;
                }
            }
            return true;
        }
        // An element whose parent is missing or is not an element never matches.
        return false;
    }
}
