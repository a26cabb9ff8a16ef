/*
 * Sets the miter limit of the current graphics state from the first numeric operand; a null or
 * empty operand list is ignored.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetMiterLimitOperator implements Operator2 {
    private final ColorState context;

    public SetMiterLimitOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        if (operands == null || operands.size() < 1)
            return;

        GraphicsState graphicsState = context.getFillColor();
        PdfNumber pdfMiterLimit = (PdfNumber) operands.get_Item(0);
        // The state is changed in place and is not passed back through setFillColor, unlike the
        // other setters here.
        graphicsState.setMiterLimit(pdfMiterLimit.getFloat());
    }
}
