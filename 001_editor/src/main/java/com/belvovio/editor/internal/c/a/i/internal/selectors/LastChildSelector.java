/*
 * Matches an element that has an element parent and no element sibling after it.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class LastChildSelector extends PseudoClass {
    public LastChildSelector() {
        super("last-child");
    }

    @Override
    public boolean matches(Attr2 el, String la) {
        // node type 1 is an element
        if (el.getParentNode() != null && el.getParentNode().getNodeType() == 1) {
            // Non-element siblings such as trailing text nodes are skipped; only a later element
            // disqualifies.
            for (Node2 node = el.getNextSibling(); node != null; node = node.getNextSibling()) {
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
