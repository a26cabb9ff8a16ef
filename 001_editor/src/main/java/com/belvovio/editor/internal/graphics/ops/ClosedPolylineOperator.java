/*
 * Draws a closed polyline. The Vector2 array is converted to points and built into a polyline
 * frame with closing turned on, then written to the device context's surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PointSetOperator;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ClosedPolylineOperator extends PointSetOperator
{
    public ClosedPolylineOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void drawPoints(Vector2[] path, DeviceContext dc)
    {
        // true requests a closed figure. ArrayPathOperator, LinePathOperator and PolylineOperator
        // make the same call with false.
        FrameElement frame = PathBuilder.createPolyline(GraphicsConverter.toPointsFromPaths(path), true);
        ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
    }
}
