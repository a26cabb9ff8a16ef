/*
 * Pairs a declaration with one selector component, and an element matches only when both do. The
 * weight is the declaration's weight plus the component's specificity, so a left weight of 1 plus
 * an attribute selector's 10 gives 11.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class SequenceSelector extends Selector2 {
    private final CssDeclaration left;
    private final SelectorComponent right;

    public SequenceSelector(CssDeclaration type, SelectorComponent component) {
        this.left = type;
        this.right = component;
    }

    public CssDeclaration getLeft() {
        return this.left;
    }

    public SelectorComponent getRight() {
        return this.right;
    }

    public int getType() {
        return TYPE_ID_0;
    }

    @Override
    public String describe() {
        return StringUtils.concat(this.left.describe(), this.right.describe());
    }

    public boolean matches(AttributeHolder element, String pseudo) {
        return this.left.matches(element, pseudo) && this.right.matches(element, pseudo);
    }

    public int getWeight() {
        return this.left.getWeight() + this.right.getSpecificity();
    }

    @Override
    public void setContext(CssRule context) {
        ((SelectorBase) this.right).setContext(context);
        ((Selector2) this.left).setContext(context);
        super.setContext(context);
    }
}
