/*
 * Draws an open polyline from the Vector2 array that the polyline base handler passes in. The
 * vectors are converted to points, built into one polyline frame with closing turned off, and
 * written to the device context's surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.core.graphics.render.internal.pathops.PolylineDrawHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ArrayPathOperator extends PolylineDrawHandler
{
    public ArrayPathOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    @Override
    protected void drawPolyline(Vector2[] plineData, DeviceContext dc)
    {
        // false keeps the figure open. ClosedPolylineOperator makes the same call with true and is
        // otherwise identical.
        FrameElement frame = PathBuilder.createPolyline(GraphicsConverter.toPointsFromPaths(plineData), false);
        ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
    }
}
