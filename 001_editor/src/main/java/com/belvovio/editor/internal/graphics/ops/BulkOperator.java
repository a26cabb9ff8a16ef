/*
 * Writes a polygon call as an open polyline frame on the device context's surface. The PointF2
 * array from the base handler goes straight to the builder.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolygonHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class BulkOperator extends PolygonHandler
{
    public BulkOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void writePolygon(PointF2[] points, DeviceContext opContext)
    {
        // Unlike the Vector2-based operators, no GraphicsConverter step runs first, because the
        // points already arrive as PointF2.
        FrameElement frame = PathBuilder.createOpenPolyline(points);
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
