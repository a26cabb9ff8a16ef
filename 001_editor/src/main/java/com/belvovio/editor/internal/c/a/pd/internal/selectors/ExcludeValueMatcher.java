/*
 * Matches every element node except one whose computed PROPERTY_13T equals VALUE_1U; non-element
 * nodes never match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.matching.FoNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;

public class ExcludeValueMatcher extends FoNodeBase {
    @Override
    public boolean matches(TraversalContext context) {
        // The mask keeps the low 16 bits of the node type before comparing it with 1, the DOM
        // element type.
        if ((context.getCurrentNode2().getNodeType() & '\uffff') != 1) {
            return false;
        }
        // The comparison goes through CSSValue.op_Equality; an equal value excludes the element.
        if (CSSValue.op_Equality(ComputedStyles.getComputedValue((Element) context.getCurrentNode2(), CssPropertyIds.PROPERTY_13T), CssValues.CssValueConstants.VALUE_1U)) {
            return false;
        }
        return true;
    }
}
