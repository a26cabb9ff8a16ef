/*
 * Handles the PDF "h" content operator, which takes no operands: execute closes the current
 * subpath on the page renderer's drawing target, and create wraps this handler in a ClosePath
 * operator at the given index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathoperators;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePath;

public class ClosePathOperator extends OperatorBase {
    public ClosePathOperator() {
        super("h", false);
    }

    @Override
    protected void execute(PageRenderer renderer) {
        renderer.getRenderer().closePath();
    }

    @Override
    public Operator create(int operatorIndex) {
        return new ClosePath(operatorIndex, this);
    }
}
