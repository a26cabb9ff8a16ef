/*
 * Matches a pair of selectors joined by a space: the element must satisfy the second selector, and
 * some ancestor must satisfy the first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class DescendantSelector extends BinarySelector {
    public DescendantSelector(CssDeclaration first, CssDeclaration second) {
        super(first, second);
    }

    @Override
    public String describe() {
        return StringUtils.concat(new String[]{this.getFirst().describe(), " ", this.getSecond().describe()});
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // The element's own test runs first, with the caller's pseudo-element, so ancestors are
        // visited only for elements that pass it.
        if (!this.getSecond().matches(element, pseudoElement)) {
            return false;
        } else {
            CssDeclaration ancestorSelector = this.getFirst();
            Node2 ancestor = element.getParentNode();
            // The walk climbs from the parent and stops at the root or at the first node whose
            // kind is not 1; each ancestor is tested with a null pseudo-element, and the first
            // match returns true.
            while (ancestor != null && ancestor.getNodeKind() == 1) {
                if (ancestorSelector.matches((AttributeHolder) ancestor, null)) {
                    return true;
                }

                ancestor = ancestor.getParentNode();
            }

            return false;
        }
    }
}
