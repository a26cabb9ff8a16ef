/*
 * Maps a rectangle given as x, y, width and height onto two page-space corners and hands them to
 * the path builder's arcTo. Both corners go through the pen matrix of the current graphics state
 * and have their Y flipped against the page value. That page value is also passed as the last
 * arcTo argument. Lists with fewer than four operands leave the path untouched.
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

public class ClipRectangleOperator implements Operator2 {
    private final ColorState context;
    private final PathOperations textObject;
    private final ValueSource pageBounds;

    public ClipRectangleOperator(ColorState context, PathOperations textObject, ValueSource pageBounds) {
        this.context = context;
        this.textObject = textObject;
        this.pageBounds = pageBounds;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        if (operands != null && operands.size() >= 4) {
            PdfNumber pdf_x = (PdfNumber) operands.get_Item(0);
            PdfNumber pdf_y = (PdfNumber) operands.get_Item(1);
            PdfNumber pdf_width = (PdfNumber) operands.get_Item(2);
            PdfNumber pdf_height = (PdfNumber) operands.get_Item(3);

            PointF2 start = MatrixUtils.transformPoint(pdf_x.getFloat(), pdf_y.getFloat(), context.getFillColor().getPen()).toPointF();
            // The flip subtracts the transformed Y from the page value, so with a page value of
            // 800 a transformed Y of 60 becomes 740.
            start.setY(pageBounds.getValue() - start.getY());

            // Unlike the start corner, this corner adds the size to the origin before
            // transforming: operands (10, 20, 30, 40) give the point (40, 60).
            PointF2 oppositeCorner = MatrixUtils.transformPoint(pdf_x.getFloat() + pdf_width.getFloat(), pdf_y.getFloat() + pdf_height.getFloat(), context.getFillColor().getPen()).toPointF();
            oppositeCorner.setY(pageBounds.getValue() - oppositeCorner.getY());

            // Only the start goes in as a point; the opposite corner is passed as separate X and Y
            // floats that are already flipped.
            textObject.arcTo(start.copy(), oppositeCorner.getX(), oppositeCorner.getY(), pageBounds.getValue());
        }

    }
}
