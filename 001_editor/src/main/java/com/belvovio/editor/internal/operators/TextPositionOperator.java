/*
 * Maps a two-number point through the current matrix held in the fill state's pen, flips its Y
 * against the page value, and passes the result to the sink as a lineTo target.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.MatrixUtils;
import com.belvovio.editor.internal.graphicsstate.ValueSource;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;

public class TextPositionOperator implements Operator2 {
    private final ColorState graphics;
    private final PathOperations pageSink;
    private final ValueSource pageSource;

    public TextPositionOperator(ColorState graphics, PathOperations pageSink, ValueSource pageSource) {
        this.graphics = graphics;
        this.pageSink = pageSink;
        this.pageSource = pageSource;
    }

    @Override
    public final void process(OperatorName op, List<PdfNull> o)
    {
        // A null list or fewer than two operands does nothing; operands after the second are
        // ignored, and non-numeric ones throw ClassCastException.
        if (o != null && o.size() >= 2)
        {
            PdfNumber x = (PdfNumber) o.get_Item(0);
            PdfNumber y = (PdfNumber) o.get_Item(1);
            PointF point = MatrixUtils.transformPoint(x.getFloat(), y.getFloat(), this.graphics.getFillColor().getPen()).toPointF();
            // Flips Y relative to the page value; for example, a page value of 792 and a mapped y
            // of 100 give 692.
            point.setY(this.pageSource.getValue() - point.getY());
            this.pageSink.lineTo(point.copy());
        }
    }
}
