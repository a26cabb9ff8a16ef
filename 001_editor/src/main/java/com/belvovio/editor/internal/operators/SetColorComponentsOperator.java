/*
 * Copies up to three numeric operands into the fill values of the current graphics state and
 * writes the state back through the shared context. A null list, or one with more than three
 * operands, is skipped.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorValues;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetColorComponentsOperator implements Operator2 {
    private final ColorState context;

    public SetColorComponentsOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {
        if (operands == null || operands.size() > 3) {
            return;
        }

        GraphicsState graphicsState = context.getFillColor();
        ColorValues fill = graphicsState.getFill();

        // The array always has three slots, and unused slots stay 0: the operand list (0.2) gives
        // the values (0.2, 0, 0), and an empty list gives (0, 0, 0).
        float[] colorValues = new float[3];
        for (int i = 0; i < operands.size(); i++) {
            colorValues[i] = ((PdfNumber) operands.get_Item(i)).getFloat();
        }
        // The fill's color space is not changed here; only its values are replaced.
        fill.setValues(colorValues);

        graphicsState.setFill(fill);
        context.setFillColor(graphicsState);
    }
}
