/*
 * Draws an open polyline. The Vector2 array from the polyline visitor is converted to points,
 * built into a polyline frame with closing turned off, and written to the device context's
 * surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractPolylineVisitor;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class LinePathOperator extends AbstractPolylineVisitor
{
    public LinePathOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void applyPolyline(Vector2[] polyData, DeviceContext dc)
    {
        // This is identical to ArrayPathOperator and PolylineOperator, and only
        // ClosedPolylineOperator passes true. The surface cast throws ClassCastException if the
        // surface is not a ContainerElement.
        FrameElement frame = PathBuilder.createPolyline(GraphicsConverter.toPointsFromPaths(polyData), false);
        ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
    }
}
