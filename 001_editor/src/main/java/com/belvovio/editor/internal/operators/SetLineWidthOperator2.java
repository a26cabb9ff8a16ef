/*
 * Reads one number, widens it to double and stores it through setAlpha on the current graphics
 * state, then writes the state back.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetLineWidthOperator2 implements Operator2 {

    private final com.belvovio.editor.internal.graphicsstate.ColorState state;

    public SetLineWidthOperator2(com.belvovio.editor.internal.graphicsstate.ColorState state) {
        this.state = state;
    }

    @Override
    public void process(OperatorName operatorName, List<PdfNull> operands) {
        // A null or empty list leaves the state unchanged, and operands after the first are
        // ignored.
        if (operands == null || operands.size() < 1)
            return;

        PdfNumber width = (PdfNumber) operands.get_Item(0);
        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();
        // The float is widened without any scaling, so 1.5 is stored as 1.5.
        graphicsState.setAlpha((double) width.getFloat());
        this.state.setFillColor(graphicsState);
    }
}
