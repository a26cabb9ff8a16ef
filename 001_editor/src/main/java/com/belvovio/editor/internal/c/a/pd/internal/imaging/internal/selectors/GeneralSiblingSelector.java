/*
 * Matches a pair of selectors joined by " ~": the element must satisfy the second selector, and
 * any earlier sibling of node kind 1 must satisfy the first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class GeneralSiblingSelector extends BinarySelector {
    public GeneralSiblingSelector(CssDeclaration first, CssDeclaration second) {
        super(first, second);
    }

    @Override
    public int getType() {
        return 13;
    }

    @Override
    public String describe() {
        return StringUtils.concat(new String[]{this.getFirst().describe(), " ~ ", this.getSecond().describe()});
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // The element's own test runs first, with the caller's pseudo-element, so the sibling scan
        // runs only for elements that pass it.
        if (!this.getSecond().matches(element, pseudoElement)) {
            return false;
        } else {
            // Every earlier sibling is scanned, not only the nearest, each with a null
            // pseudo-element; for siblings a, p, b under "a ~ b", p is passed over and a matches.
            for (Node2 sibling = element.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
                if (sibling.getNodeKind() == 1 && this.getFirst().matches((AttributeHolder) sibling, null)) {
                    return true;
                }
            }

            return false;
        }
    }
}
