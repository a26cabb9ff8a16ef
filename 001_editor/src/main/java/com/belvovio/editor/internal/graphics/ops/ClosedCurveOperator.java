/*
 * Writes a curve call to the device context's surface by passing the raw segment vectors to
 * PathBuilder.createFromPathData. The open-polyline operators convert their vectors to points
 * first; this one does not.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.core.graphics.render.internal.pathops.CurveDrawHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ClosedCurveOperator extends CurveDrawHandler
{
    public ClosedCurveOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void drawCurves(Vector2[] segments, DeviceContext dc)
    {
        // PolygonFillOperator builds its frame with this same call. The two differ only in which
        // base handler invokes them.
        FrameElement frame = PathBuilder.createFromPathData(segments);
        ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
    }
}
