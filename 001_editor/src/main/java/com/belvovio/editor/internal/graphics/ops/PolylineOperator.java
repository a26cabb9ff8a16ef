/*
 * Draws the Vector2 array passed to writeBezierPath as an open polyline. The vectors are converted
 * to points, built with closing turned off, and written to the device context's surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.BezierPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class PolylineOperator extends BezierPathHandler
{
    public PolylineOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void writeBezierPath(Vector2[] path, DeviceContext opContext)
    {
        // This goes through createPolyline like the open-polyline operators, not through
        // createFromPathData, which PolygonFillOperator uses for the same method name.
        FrameElement frame = PathBuilder.createPolyline(GraphicsConverter.toPointsFromPaths(path), false);
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
