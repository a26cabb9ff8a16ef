/*
 * Sets the fill colour from one gray component or from three RGB components. Each component is
 * multiplied by 255 and rounded, and the alpha is the low byte of the text matrix alpha. Any other
 * operand count leaves the fill as it was, but the state is still written back.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.globalization.MathHelper;

public class SetColorOperator2 implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;

    public SetColorOperator2(com.belvovio.editor.internal.graphicsstate.ColorState state) {
        this.state = state;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();

        // The list must not be null, because its size is read at once. A count of one gives gray
        // and a count of three gives RGB.
        if (operands.size() == 1) {
            // Example: 0.2 × 255 = 51, so the fill becomes (51, 51, 51), and 1.0 gives 255.
            int gray = Operators.toInt(
                    Double.valueOf(MathHelper.round(((PdfNumber) operands.get_Item(0)).getFloat() * 255)), 14);
            // Masking with 0xff keeps only the low eight bits of the alpha for the ARGB value.
            graphicsState.setFill(
                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(graphicsState.getTextMatrix().getAlpha() & 0xff, gray, gray, gray).copy());
        } else if (operands.size() == 3) {
            int r = Operators.toInt(
                    Double.valueOf(MathHelper.round(((PdfNumber) operands.get_Item(0)).getFloat() * 255)), 14);
            int g = Operators.toInt(
                    Double.valueOf(MathHelper.round(((PdfNumber) operands.get_Item(1)).getFloat() * 255)), 14);
            int b = Operators.toInt(
                    Double.valueOf(MathHelper.round(((PdfNumber) operands.get_Item(2)).getFloat() * 255)), 14);
            graphicsState.setFill(
                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(graphicsState.getTextMatrix().getAlpha() & 0xff, r, g, b).copy());
        }

        // The state is written back in every case, even when neither branch ran.
        this.state.setFillColor(graphicsState);
    }
}
