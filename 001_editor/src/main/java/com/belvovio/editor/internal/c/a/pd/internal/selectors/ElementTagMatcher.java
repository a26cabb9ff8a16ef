/*
 * Matches the current traversal node when it is an element whose computed PROPERTY_14P value is in
 * the list of CSS values passed to the constructor; HasChildMatcher tests the same property on
 * children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.matching.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;

public class ElementTagMatcher extends RuleList<CSSValue> {
    public ElementTagMatcher(CSSValue... cssValues) {
        super(cssValues);
    }

    @Override
    public boolean matches(TraversalContext context) {
        // Non-element nodes return false before the cast to Element is reached.
        if (context.getCurrentNode2().getNodeType() == 1) {
            return rules.containsItem(ComputedStyles.getComputedValue((Element) context.getCurrentNode2(), CssPropertyIds.PROPERTY_14P));
        }
        return false;
    }

}
