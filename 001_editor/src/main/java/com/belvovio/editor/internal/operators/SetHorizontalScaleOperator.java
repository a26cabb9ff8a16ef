/*
 * Writes the first numeric operand into the Dy entry of a copy of the current transform and stores
 * that copy as the text matrix of the graphics state. The state is then written back, and a null
 * or empty operand list is ignored.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.graphicsstate.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetHorizontalScaleOperator implements Operator2 {
    private final ColorState context;

    public SetHorizontalScaleOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {
        if (operands == null || operands.size() < 1)
            return;

        PdfNumber kern = (PdfNumber) operands.get_Item(0);

        GraphicsState graphicsState = context.getFillColor();

        // The transform is the base, not the existing text matrix, so earlier text matrix entries
        // are replaced by the transform's entries plus the new Dy.
        Matrix2 matrix = graphicsState.getTransform().copy();
        matrix.setDy(kern.getFloat());
        graphicsState.setTextMatrix(matrix.copy());
        context.setFillColor(graphicsState);
    }
}
