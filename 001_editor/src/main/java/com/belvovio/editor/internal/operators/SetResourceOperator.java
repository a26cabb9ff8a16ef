/*
 * Sets the fill brush from a named resource. The last operand names a brush in the brush map of
 * the resources on top of the shared stack. That brush is cast to PatternBrush and placed in the
 * state's fill paint, and the state is written back to the color context.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.embedded.rendering.core.internal.drawing.PatternBrush;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.embedded.rendering.core.internal.paint.FillPaint;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.state.GraphicsState;

public class SetResourceOperator implements Operator2 {

    private final ColorState context;
    private final Stack<PdfResources> graphicsStack;

    public SetResourceOperator(ColorState context, Stack<PdfResources> graphicsStack) {
        this.context = context;
        this.graphicsStack = graphicsStack;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {

        CosName name;

        int operandsCount = operands.size();
        // With one operand, that operand is the name; otherwise the name is the last operand, so
        // [0.2, 0.4, /P1] collects the first two into an array and uses the name P1.
        if(operandsCount == 1) {
            name = (CosName) operands.get_Item(0);
        }
        else {

            // Operands before the name are collected but not applied
            PdfArray2 array = new PdfArray2();

            for (int i = 0; i < operandsCount - 1; i++) {
                array.add(operands.get_Item(i));
            }

            name = (CosName) operands.get_Item(operandsCount - 1);
        }

        // Only the top resource scope is read, and the stack itself is not modified.
        PdfResources resources = graphicsStack.peek();

        PatternBrush resourceBrush = (PatternBrush) resources.getBrushes().get_Item(name.getName());

        GraphicsState state = context.getFillColor();
        FillPaint fillBrush = state.getFill();

        // The FillPaint taken from the state is changed through setBrush and then set back on the
        // state before the state goes back to the context.
        fillBrush.setBrush(resourceBrush);

        state.setFill(fillBrush);
        context.setFillColor(state);
    }
}
