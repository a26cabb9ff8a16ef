/*
 * Rewrites this operator as a call to the handler registered under "Td" in the shared handler
 * table. It passes a zero horizontal offset and the negated Dy of the current transform. Its own
 * operands are ignored, and if no "Td" handler is registered nothing happens.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfFloat;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class MoveToNextLineOperator implements Operator2 {
    private final ColorState context;
    /**
     * Shared table keyed by operator name; it is looked up on each call, so a handler added after
     * construction is still found.
     */
    private Dictionary<String, Operator2> handlers;

    public MoveToNextLineOperator(Dictionary<String, Operator2> handlers, ColorState context) {
        this.handlers = handlers;
        this.context = context;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {
        // Delegates to the "Td" handler with the operands (0, -dy)
        List<PdfNull> td = new List<PdfNull>();
        td.addItem(new PdfFloat(0.0f));
        Matrix2 matrix = context.getFillColor().getTransform().copy();
        // Dy is read from a copy of the transform and negated, so a Dy of 12 yields the operands
        // (0, -12).
        td.addItem(new PdfFloat(-1.0f * matrix.getDy()));
        if (this.handlers.containsKey("Td")) {
            OperatorName td_operator = new OperatorName("Td");
            this.handlers.get_Item("Td").process(td_operator, td);
        }
    }
}
