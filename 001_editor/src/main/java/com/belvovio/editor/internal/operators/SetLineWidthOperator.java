/*
 * Puts the first operand into the M22 entry of a copy of the current transform and stores it as
 * the text matrix of the graphics state before writing the state back. The code acts only when the
 * first operand is numeric.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.graphicsstate.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetLineWidthOperator implements Operator2 {
    private final ColorState context;

    public SetLineWidthOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        // A non-numeric first operand is skipped rather than cast, but a null list is not checked
        // and throws here.
        if (operands.size() > 0 && TypeHelper.isInstance2(operands.get_Item(0), PdfNumber.class)) {
            PdfNumber lineWidth = TypeHelper.asType(operands.get_Item(0), PdfNumber.class);
            GraphicsState graphicsState = context.getFillColor();
            // Starting from the transform makes the stored text matrix equal to the transform
            // except for M22; an operand of 2 sets M22 to 2.
            Matrix2 matrix = graphicsState.getTransform().copy();
            matrix.setM22(lineWidth.getFloat());
            graphicsState.setTextMatrix(matrix.copy());
            context.setFillColor(graphicsState);
        }
    }
}
