/*
 * Writes the Vector2 array passed to writeBezierPath as a frame built by createFromPathData, then
 * adds it to the device context's surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolyBezierHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class PolygonFillOperator extends PolyBezierHandler
{
    public PolygonFillOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void writeBezierPath(Vector2[] path, DeviceContext opContext)
    {
        // ClosedCurveOperator makes the same call. The raw vectors reach the builder without the
        // point conversion that the polyline operators use.
        FrameElement frame = PathBuilder.createFromPathData(path);
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
