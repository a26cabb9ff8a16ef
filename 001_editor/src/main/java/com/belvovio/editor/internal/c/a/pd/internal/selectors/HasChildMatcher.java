/*
 * Matches an element that has at least one direct element child whose computed PROPERTY_14P value
 * is among the constructor's CSS values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.matching.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;

public class HasChildMatcher extends RuleList<CSSValue> {
    public HasChildMatcher(CSSValue... cssValues) {
        super(cssValues);
    }

    @Override
    public boolean matches(TraversalContext context) {
        if (context.getCurrentNode2().getNodeType() == 1) {
            // Walks only direct children via first child and next sibling, so grandchildren are
            // not examined and a childless element returns false.
            for (Node n = context.getCurrentNode2().getFirstChild(); n != null; n = n.getNextSibling()) {
                // Text and other non-element children are skipped before the HTMLElement cast, and
                // the first hit stops the walk.
                if (n.getNodeType() == 1 && rules.containsItem(ComputedStyles.getComputedValue((HTMLElement) n, CssPropertyIds.PROPERTY_14P))) {
                    return true;
                }
            }
        }
        return false;
    }

}
