/*
 * Matches the current traversal node when it is an element whose computed value for PROPERTY_10Y
 * is one of the CSS values given to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.matching.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;

public class ElementNameMatcher extends RuleList<CSSValue> {
    public ElementNameMatcher(CSSValue... cssValues) {
        super(cssValues);
    }

    @Override
    public boolean matches(TraversalContext context) {
        // Node type 1 is the DOM element type, so text and other nodes return false, and the check
        // guards the Element cast below.
        if (context.getCurrentNode2().getNodeType() == 1) {
            return rules.containsItem(ComputedStyles.getComputedValue((Element) context.getCurrentNode2(), CssPropertyIds.PROPERTY_10Y));
        }
        return false;
    }

}
