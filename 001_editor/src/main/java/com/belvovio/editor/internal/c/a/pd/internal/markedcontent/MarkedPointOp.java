package com.belvovio.editor.internal.c.a.pd.internal.markedcontent;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.operators.MP;

/**
 * Handles the MP operator: a marked point with one name operand. apply does nothing, so the
 * operator only stores its operand and is wrapped as an MP operator.
 */
public class MarkedPointOp extends OperatorBase {
    public MarkedPointOp() {
        super("MP", false);
    }

    public MarkedPointOp(PdfName aName) {
        this();
        addProperty(new NamedProperty("Name", aName));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly one operand, the tag name, is allowed.
        return operandCount() == 1;
    }

    @Override
    protected void apply(PageRenderer processor) {
    }

    @Override
    public Operator createOperator(int offset) {
        return new MP(offset, this);
    }
}
