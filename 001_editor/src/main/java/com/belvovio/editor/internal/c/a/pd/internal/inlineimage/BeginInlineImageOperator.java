/*
 * Represents the BI operator of a content stream, which takes no operands; executing it draws
 * nothing, and toOperator wraps it in a BI object carrying the given index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlineimage;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.operators.BI;

public class BeginInlineImageOperator extends OperatorBase {

    public BeginInlineImageOperator() {
        super("BI", false);
    }

    @Override
    protected boolean hasValidOperands() {
        // Any operand makes BI invalid.
        return (getOperandCount() == 0);
    }

    @Override
    protected void execute(PageRenderer renderer) {
        // BI only opens the inline image; nothing is drawn here.
    }

    @Override
    public Operator toOperator(int index) {
        return new BI(index, this);
    }
}
