/*
 * Negates a wrapped selector expression: a node matches when the inner expression does not, and
 * the inner expression is given the same pseudo-element.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

public class NotPseudoClass extends PseudoClass
{

    private SelectorExpression expression;

    public NotPseudoClass(SelectorExpression expression)
    {
        super(PseudoClass.NOT);
        this.expression = expression;
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        return !this.expression.matches(node, pseudoElement);
    }

    @Override
    public void setContext(CssNode rule)
    {
        // The rule context is forwarded to the inner expression as well as stored on this node.
        this.expression.setContext(rule);
        super.setContext(rule);
    }

    @Override
    public String toCss()
    {
        // NOT already carries the opening parenthesis, so an inner ".a" yields ":not(.a)".
        return StringHelper.format(":{0}{1})", new Object[]{PseudoClass.NOT, this.expression.toCss()});
    }

}
