/*
 * Wraps one selector and returns the opposite of its match result, passing the element and
 * pseudo-element through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class NotSelector extends PseudoClassSelector {
    private Selector2 negated;

    public NotSelector(Selector2 negated) {
        super("not(");
        this.negated = negated;
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // An element that the wrapped selector rejects matches here, and the reverse.
        return !this.negated.matches(element, pseudoElement);
    }

    @Override
    public void setContext(CssRule context) {
        // The rule context reaches the wrapped selector before this one, so an inner selector that
        // reads its context, as ClassSelector does, sees the same rule.
        this.negated.setContext(context);
        super.setContext(context);
    }

    @Override
    public String describe() {
        // The name "not(" already holds the opening parenthesis, so an inner ".a" is rendered as
        // ":not(.a)".
        return StringUtils.format(":{0}{1})", new Object[]{"not(", this.negated.describe()});
    }
}
