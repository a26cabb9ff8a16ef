/*
 * Handles a column-group element during a visit. It computes the element's display style into a
 * new node and reads the span attribute. It then adds that node to the current node's parent once
 * per spanned column, and returns false from shouldEnter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colspan;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.values2.LookupResult;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Providers;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.PseudoContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;

public class ColgroupSpanHandler extends PseudoContentVisitor {

    @Override
    public boolean shouldEnter(Element styledElement) {
        FoNode processingNode = new FoNode();
        processingNode.setComputedStyles(ComputedStyles.compute(styledElement, CssPropertyIds.display));

        // the span attribute is clamped to 1..1000; unparsable values keep the default of 1
        int res = 1;
        if (styledElement.hasAttribute("span")) {
            String spanValue = styledElement.getAttribute("span");
            LookupResult<Integer> result = Providers.secondaryIntProvider.lookup(spanValue);
            if (!result.isEmpty()) {
                // For example, span="0" becomes 1, span="5000" becomes 1000, and span="3" gives 3
                // adds in the loop below.
                if (result.getValue() < 1) {
                    res = 1;
                } else if (result.getValue() > 1000) {
                    res = 1000;
                } else {
                    res = result.getValue();
                }
            }
        }
        // Each iteration passes the same processingNode instance, so the parent receives one
        // object res times.
        for (int i = 0; i < res; i++) {
            getCurrentNode().getParent().getChildren().add(processingNode).commit();
        }
        return false;
    }

    @Override
    public void finishElement(Element styledElement) {

    }

}
