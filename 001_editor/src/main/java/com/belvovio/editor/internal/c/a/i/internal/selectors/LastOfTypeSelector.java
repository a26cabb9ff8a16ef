/*
 * Matches an element that has an element parent and no later sibling element with the same name.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class LastOfTypeSelector extends PseudoClass {
    public LastOfTypeSelector() {
        super("last-of-type");
    }

    @Override
    public boolean matches(Attr2 el, String la) {
        // node type 1 is an element
        if (el.getParentNode() != null && el.getParentNode().getNodeType() == 1) {
            for (Node2 node = el.getNextSibling(); node != null; node = node.getNextSibling()) {
                // Only same-named elements count: under a parent holding b, i, b, the first b
                // fails while i still matches.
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
