/*
 * Matches an element with an element parent when no other sibling element, before or after it, has
 * the same name.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class OnlyOfTypeSelector extends PseudoClass {
    public OnlyOfTypeSelector() {
        super("only-of-type");
    }

    @Override
    public boolean matches(Attr2 el, String la) {
        // node type 1 is an element
        if (el.getParentNode() != null && el.getParentNode().getNodeType() == 1) {
            for (Node2 node = el.getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
                // Scans backwards first; one same-named earlier element is enough to fail.
                if (node.getNodeType() == 1 && StringHelper.areEqual(((Attr2) node).getName(), el.getName())) {
                    return false;
                }
            }
            for (Node2 node = el.getNextSibling(); node != null; node = node.getNextSibling()) {
                // Then scans forwards: under a parent holding b, i, b, only i matches, while
                // either b fails.
                if (node.getNodeType() == 1 && StringHelper.areEqual(((Attr2) node).getName(), el.getName())) {
                    return false;
                }
            }
            return true;
        }
        // An element whose parent is missing or is not an element never matches.
        return false;
    }
}
