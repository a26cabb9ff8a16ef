/*
 * Renders a line-to record. In bounds mode only the end point is reported. Otherwise a segment is
 * drawn from the canvas's current position to the end point, and the current point then moves
 * there.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfLineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class LineToRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfLineTo lineTo = TypeHelper.tryCast(wmfObject, WmfLineTo.class);
        if (lineTo == null) {
            // Objects of other types raise ArgumentException naming this renderer and the object's
            // class.
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        } else if (boundsOnly) {
            // Only the end point is added to the bounds; the start of the segment is not included
            // here.
            renderContext.transformPoint(lineTo.getPoint());
        } else {
            Point point = lineTo.getPoint();
            VectorCanvas canvas = renderContext.getGraphics();
            // The start is read from the graphics state's translation before setCurrentPoint runs,
            // so the line must be added first.
            canvas.addLine(canvas.getGraphicsState().getTranslation(), Point.to_PointF(point));
            // Storing the end point as current lets the next line-to continue from here; for
            // example, line-tos to (10,0) and then (10,5) form two joined segments.
            canvas.setCurrentPoint(Point.to_PointF(point));
        }
    }
}
