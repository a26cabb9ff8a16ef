/*
 * Turns the first operand into a gray fill colour. The value is multiplied by 255 and rounded,
 * then used for all three channels, and the alpha comes from the low byte of the text matrix
 * alpha.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.globalization.MathHelper;

public class SetGrayColorOperator2 implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;

    public SetGrayColorOperator2(com.belvovio.editor.internal.graphicsstate.ColorState state) {
        this.state = state;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        // Only the first operand is read, and a null or empty list is skipped with no change.
        if (operands == null || operands.size() < 1)
            return;

        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();
        // Example: 0.6 × 255 = 153, so the fill becomes (153, 153, 153).
        int gray = Operators.toInt(
                Double.valueOf(MathHelper.round(((PdfNumber) operands.get_Item(0)).getFloat() * 255)), 14);
        graphicsState.setFill(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(graphicsState.getTextMatrix().getAlpha() & 0xff, gray, gray, gray).copy());
        // Writing the state back lets later operators that read through getFillColor see the new
        // fill.
        this.state.setFillColor(graphicsState);
    }
}
