/*
 * Combines two selectors that must both match the same element. The weight is the sum of both
 * parts, and the description is their two descriptions joined with nothing between them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class IntersectionSelector
        extends Selector2 {
    private Selector2 first;
    private Selector2 second;

    public IntersectionSelector(Selector2 first, Selector2 second) {
        this.first = first;
        this.second = second;
    }

    public int getType() {
        return TYPE_ID_0;
    }

    public String describe() {
        return StringUtils.concat(this.first.describe(), this.second.describe());
    }

    public int getWeight() {
        return this.first.getWeight() + this.second.getWeight();
    }

    public boolean matches(AttributeHolder element, String namespace) {
        // Short-circuits, so the second part is not evaluated when the first fails.
        return this.first.matches(element, namespace) && this.second.matches(element, namespace);
    }

    public boolean isPseudoElement() {
        return this.second.isPseudoElement();
    }

    /**
     * Both parts receive the rule so that any namespace lookups they make can use it.
     */
    public void setContext(CssRule context) {
        this.first.setContext(context);
        this.second.setContext(context);
    }
}
