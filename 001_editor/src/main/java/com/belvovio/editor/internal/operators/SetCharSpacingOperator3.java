/*
 * Takes one numeric operand and writes it into the M11 entry of a copy of the current transform.
 * It then sets that copy as the text matrix and writes the graphics state back.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetCharSpacingOperator3 implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;

    public SetCharSpacingOperator3(com.belvovio.editor.internal.graphicsstate.ColorState state) {
        this.state = state;
    }

    @Override
    public void process(OperatorName operatorName, List<PdfNull> operands) {
        // A null or empty list is ignored, and operands after the first are never read.
        if (operands == null || operands.size() < 1)
            return;

        PdfNumber x = (PdfNumber) operands.get_Item(0);
        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();

        // Editing a copy leaves the transform itself unchanged, so only the text matrix receives
        // the new M11.
        com.belvovio.editor.internal.c.a.s.internal.graphicsstate.Matrix2 newTransform = graphicsState.getTransform().copy();
        // The integer form from getInt is stored here, not the float value.
        newTransform.setM11(x.getInt());
        graphicsState.setTextMatrix(newTransform.copy());
        this.state.setFillColor(graphicsState);
    }
}
