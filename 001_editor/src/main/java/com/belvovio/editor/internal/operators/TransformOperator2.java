/*
 * Combines a six-number matrix with the current pen matrix and sets the product as the new pen.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class TransformOperator2 implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;

    public TransformOperator2(com.belvovio.editor.internal.graphicsstate.ColorState state) {
        this.state = state;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        // A null list or one with fewer than six operands leaves the pen unchanged.
        if (operands == null || operands.size() < 6) {
            return;
        }

        // The first six operands fill the six constructor arguments of Matrix2 in order.
        com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 newTransform = new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2(
                ((PdfNumber) operands.get_Item(0)).getFloat(),
                ((PdfNumber) operands.get_Item(1)).getFloat(),
                ((PdfNumber) operands.get_Item(2)).getFloat(),
                ((PdfNumber) operands.get_Item(3)).getFloat(),
                ((PdfNumber) operands.get_Item(4)).getFloat(),
                ((PdfNumber) operands.get_Item(5)).getFloat()
        );

        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();
        // Multiply is called on the new matrix with the current pen and an order argument of 1, so
        // the product ends up in newTransform.
        newTransform.multiply(graphicsState.getPen(), 1);
        // The product replaces the pen on the graphics state object obtained above.
        graphicsState.setPen(newTransform);
    }
}
