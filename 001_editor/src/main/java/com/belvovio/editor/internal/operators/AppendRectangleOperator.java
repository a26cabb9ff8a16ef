/*
 * Turns four numeric operands into a single cubic segment on the shared path builder. The first
 * pair and the second pair are each mapped through the pen matrix of the current graphics state,
 * and their Y values are flipped against the page value. The two resulting points are then passed
 * to cubicTo. Operand lists with fewer than four entries are ignored without change.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.MatrixUtils;
import com.belvovio.editor.internal.graphicsstate.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class AppendRectangleOperator implements Operator2 {
    private final ColorState context;
    private final PathOperations textObject;
    /**
     * Supplies the value each transformed Y is subtracted from; it is read again for every point,
     * so a change to it takes effect on the next call.
     */
    private final ValueSource pageBounds;

    public AppendRectangleOperator(ColorState context, PathOperations textObject, ValueSource pageBounds) {
        this.context = context;
        this.textObject = textObject;
        this.pageBounds = pageBounds;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        // Operands beyond the fourth are ignored; a non-numeric entry among the first four fails
        // the PdfNumber cast.
        if (operands != null && operands.size() >= 4) {
            PdfNumber pdf_x = (PdfNumber) operands.get_Item(0);
            PdfNumber pdf_y = (PdfNumber) operands.get_Item(1);
            PdfNumber pdf_width = (PdfNumber) operands.get_Item(2);
            PdfNumber pdf_height = (PdfNumber) operands.get_Item(3);

            // Y coordinates are flipped against the page value
            PointF2 start = MatrixUtils.transformPoint(pdf_x.getFloat(), pdf_y.getFloat(), context.getFillColor().getPen()).toPointF();
            start.setY(pageBounds.getValue() - start.getY());

            // The third and fourth operands are transformed on their own, not added to x and y:
            // operands (10, 20, 30, 40) give a second point taken from (30, 40).
            PointF2 oppositeCorner = MatrixUtils.transformPoint(pdf_width.getFloat(), pdf_height.getFloat(), context.getFillColor().getPen()).toPointF();
            oppositeCorner.setY(pageBounds.getValue() - oppositeCorner.getY());

            // Each argument is a separate copy() of the local points; the opposite corner fills
            // both the second and the third argument.
            this.textObject.cubicTo(start.copy(), oppositeCorner.copy(), oppositeCorner.copy());
        }
    }
}
