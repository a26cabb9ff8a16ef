/*
 * Starts a new subpath. The two operands go through the pen matrix of the current graphics state,
 * the y is flipped against the page metric, and the point is passed to the sink's moveTo.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class TextPositionOperator2 implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;
    private final com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations sink;
    private final com.belvovio.editor.internal.graphicsstate.ValueSource pageMetrics;

    public TextPositionOperator2(com.belvovio.editor.internal.graphicsstate.ColorState state, com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations sink, com.belvovio.editor.internal.graphicsstate.ValueSource pageMetrics) {
        this.state = state;
        this.sink = sink;
        this.pageMetrics = pageMetrics;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        // The list must be non-null and hold at least two numbers, because both are read without
        // any checks.
        PdfNumber x = (PdfNumber) operands.get_Item(0);
        PdfNumber y = (PdfNumber) operands.get_Item(1);
        // The transformed y is then subtracted from the page metric value, so with a metric of 600
        // a y of 25 becomes 575.
        PointF2 point = com.belvovio.editor.internal.graphicsstate.MatrixUtils.transformPoint(x.getFloat(), y.getFloat(),
                this.state.getFillColor().getPen()).copy();

        // flip the y axis
        point.setY(this.pageMetrics.getValue() - point.getY());

        // The sink receives its own copy of the point.
        this.sink.moveTo(point.copy());
    }

}
