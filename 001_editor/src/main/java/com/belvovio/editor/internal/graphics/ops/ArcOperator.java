/*
 * Builds an elliptical arc path from an arc-drawing call and writes it onto the device context's
 * surface. The rectangle's bounds are turned into a floating-point rectangle by
 * GraphicsConverter.toRectangleF. PathBuilder.createEllipsePath then uses that rectangle with the
 * start and sweep angles, and ContentObjectWriter adds the frame to the surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.core.graphics.render.internal.pathops.ArcDrawHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ArcOperator extends ArcDrawHandler
{
    public ArcOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    /**
     * The baseAngle point is not read, so only the bounds and the two angles shape the arc.
     * dc.getSurface() must return a ContainerElement, or the cast throws ClassCastException.
     */
    @Override
    protected void drawArc(Rectangle2 arcRectangle, PointF2 baseAngle, float startAngle, float sweepAngle,
            DeviceContext dc)
    {
        FrameElement frame = PathBuilder.createEllipsePath(GraphicsConverter.toRectangleF(arcRectangle.getBounds())
                .copyRect(), startAngle, sweepAngle);
        ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
    }
}
