/*
 * Copies up to three numeric operands, as floats, into the fill paint's values and writes the
 * updated state back to the color context.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.embedded.rendering.core.internal.paint.FillPaint;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.state.GraphicsState;

public class SetRgbColorOperator implements Operator2
{

    private final ColorState context;

    public SetRgbColorOperator(ColorState context)
    {
        this.context = context;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands)
    {

        // A null list or more than three operands returns early and leaves the state untouched.
        if(operands == null || operands.size() > 3)
        {
            return;
        }

        GraphicsState state = context.getFillColor();

        FillPaint fillPaint = state.getFill();
        // There are always three slots, and slots with no operand stay 0.0: one operand 0.7 gives
        // {0.7, 0, 0}, and an empty list stores all zeros.
        float[] val = new float[3];
        for (int i = 0; i < operands.size(); i++) {
            PdfNumber pdfNumber = (PdfNumber)operands.get_Item(i);
            val[i] = pdfNumber.getFloat();
        }

        fillPaint.setValues(val);

        state.setFill(fillPaint);
        context.setFillColor(state);
    }
}
