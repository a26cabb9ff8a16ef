/*
 * Base for selectors that join two declarations. The weight is the sum of both parts, e.g. parts
 * weighing 1 and 10 give 11, and setContext pushes the rule down to both parts before storing it
 * on itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRule;

abstract class BinarySelector extends Selector2 {
    private final CssDeclaration first;
    private final CssDeclaration second;

    protected BinarySelector(CssDeclaration first, CssDeclaration second) {
        this.first = first;
        this.second = second;
    }

    protected CssDeclaration getFirst() {
        return this.first;
    }

    protected CssDeclaration getSecond() {
        return this.second;
    }

    public int getType() {
        return TYPE_ID_10;
    }

    public int getWeight() {
        return this.first.getWeight() + this.second.getWeight();
    }

    /**
     * Both parts must be Selector2 instances, or these casts throw ClassCastException.
     */
    public void setContext(CssRule context) {
        ((Selector2) this.first).setContext(context);
        if (this.second != null) {
            ((Selector2) this.second).setContext(context);
        }
        super.setContext(context);
    }

    public boolean isPseudoElement() {
        return ((Selector2) this.first).isPseudoElement() || ((Selector2) this.second).isPseudoElement();
    }
}
