/*
 * Matches an element that is the sole element child of an element parent, scanning the siblings on
 * both sides.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class OnlyChildSelector extends PseudoClass {
    public OnlyChildSelector() {
        super("only-child");
    }

    @Override
    public boolean matches(Attr2 el, String la) {
        // node type 1 is an element
        if (el.getParentNode() != null && el.getParentNode().getNodeType() == 1) {
            // Any earlier element sibling disqualifies; text nodes are ignored.
            for (Node2 node = el.getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
                if (node.getNodeType() == 1) {
                    return false;
                }
            }
            // Any later element sibling disqualifies as well, so both scans must come up empty.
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
