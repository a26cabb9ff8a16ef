/*
 * Copies up to three numeric operands into the colour values held as the graphics state's
 * background, then stores the state again.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetFillRgbOperator implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;

    public SetFillRgbOperator(com.belvovio.editor.internal.graphicsstate.ColorState state) {
        this.state = state;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        // at most three components are taken
        if (operands == null || operands.size() > 3)
            return;

        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();
        com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorValues colorValues = graphicsState.getBackground();
        // Slots with no operand stay at 0: a single operand 0.4 gives {0.4, 0, 0}, and an empty
        // list gives {0, 0, 0}.
        float[] values = new float[3];

        for (int i = 0; i < operands.size(); i++) {
            values[i] = ((PdfNumber) operands.get_Item(i)).getFloat();
        }

        // The whole three-element array replaces the earlier values, so components that are not
        // supplied are reset, not kept.
        colorValues.setFloats(values);

        graphicsState.setBackground(colorValues);
        this.state.setFillColor(graphicsState);
    }
}
