/*
 * Matches a pair of selectors joined by " +": the element must satisfy the second selector, and
 * its nearest earlier sibling of node kind 1 must satisfy the first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class AdjacentSiblingSelector extends BinarySelector {
    public AdjacentSiblingSelector(CssDeclaration first, CssDeclaration second) {
        super(first, second);
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public String describe() {
        return StringUtils.concat(new String[]{this.getFirst().describe(), " + ", this.getSecond().describe()});
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // The right-hand selector is checked first, with the caller's pseudo-element, so the
        // sibling walk runs only for elements that already pass it.
        if (!this.getSecond().matches(element, pseudoElement)) {
            return false;
        } else {
            // Siblings of other kinds are skipped, and the first kind-1 sibling alone decides the
            // result, tested with a null pseudo-element; for siblings a, p, b under "a + b" only p
            // is tested.
            for (Node2 sibling = element.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
                if (sibling.getNodeKind() == 1) {
                    return this.getFirst().matches((AttributeHolder) sibling, null);
                }
            }

            return false;
        }
    }
}
