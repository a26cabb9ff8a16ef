/*
 * Puts the first numeric operand into the M21 entry of a copy of the current transform and stores
 * it as the text matrix of the graphics state. The state is then written back. A non-numeric first
 * operand leaves the state untouched.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.graphicsstate.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetTextRiseOperator implements Operator2 {
    private final ColorState context;

    public SetTextRiseOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        // An empty list is skipped, but a null list is not checked and throws.
        if (operands.size() > 0 && TypeHelper.isInstance2(operands.get_Item(0), PdfNumber.class)) {
            PdfNumber rise = TypeHelper.asType(operands.get_Item(0), PdfNumber.class);
            GraphicsState graphicsState = context.getFillColor();
            // Built from the transform, so the stored text matrix copies all its other entries; an
            // operand of 3 sets M21 to 3.
            Matrix2 matrix = graphicsState.getTransform().copy();
            matrix.setM21(rise.getFloat());
            graphicsState.setTextMatrix(matrix.copy());
            context.setFillColor(graphicsState);
        }
    }
}
