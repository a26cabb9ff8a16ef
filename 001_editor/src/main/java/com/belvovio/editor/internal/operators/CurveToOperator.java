/*
 * Turns a six-number curve instruction into a cubic segment on the path sink. Each of the three
 * operand pairs goes through the pen matrix of the current graphics state, and its y is then
 * flipped against the page metric value. The three resulting points go to cubicTo in operand
 * order, as control point, control point and end point. A null list or one with fewer than six
 * operands leaves the sink untouched.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class CurveToOperator implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;
    private final com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations sink;
    private final com.belvovio.editor.internal.graphicsstate.ValueSource pageMetrics;

    public CurveToOperator(com.belvovio.editor.internal.graphicsstate.ColorState state, com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations sink, com.belvovio.editor.internal.graphicsstate.ValueSource pageMetrics) {
        this.state = state;
        this.sink = sink;
        this.pageMetrics = pageMetrics;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        // Operands past the sixth are never read, and a list of five or fewer ends the call before
        // any point is computed.
        if (operands == null || operands.size() < 6)
            return;

        PdfNumber x1 = (PdfNumber) operands.get_Item(0);
        PdfNumber y1 = (PdfNumber) operands.get_Item(1);
        PdfNumber x2 = (PdfNumber) operands.get_Item(2);
        PdfNumber y2 = (PdfNumber) operands.get_Item(3);
        PdfNumber x3 = (PdfNumber) operands.get_Item(4);
        PdfNumber y3 = (PdfNumber) operands.get_Item(5);

        PointF2 point1 = com.belvovio.editor.internal.graphicsstate.MatrixUtils.transformPoint(x1.getFloat(), y1.getFloat(), this.state.getFillColor().getPen()).copy();
        // The flip turns a bottom-up y into a top-down one: with a metric value of 800, a
        // transformed y of 100 becomes 700.
        point1.setY(this.pageMetrics.getValue() - point1.getY());

        PointF2 point2 = com.belvovio.editor.internal.graphicsstate.MatrixUtils.transformPoint(x2.getFloat(), y2.getFloat(), this.state.getFillColor().getPen()).copy();
        point2.setY(this.pageMetrics.getValue() - point2.getY());

        PointF2 point3 = com.belvovio.editor.internal.graphicsstate.MatrixUtils.transformPoint(x3.getFloat(), y3.getFloat(), this.state.getFillColor().getPen()).copy();
        point3.setY(this.pageMetrics.getValue() - point3.getY());

        // The points are copied again here, so the sink gets its own instances rather than the
        // locals.
        this.sink.cubicTo(point1.copy(), point2.copy(), point3.copy());
    }
}
