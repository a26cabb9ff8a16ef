/*
 * Builds an elliptical arc path from a rectangle, a start angle and a sweep angle, and writes it
 * onto the device context's surface. The rectangle's bounds are converted with
 * GraphicsConverter.toRectangleF before createEllipsePath runs.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.LinearOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class RectangleFillOperator extends LinearOperationBase
{
    public RectangleFillOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void applyArc(Rectangle2 rect, float startAngle, float sweepAngle, DeviceContext context)
    {
        // This is the same conversion and builder call as ArcOperator.drawArc, so both give the
        // same frame for the same rectangle and angles. The surface must be a ContainerElement.
        FrameElement frame = PathBuilder.createEllipsePath(GraphicsConverter.toRectangleF(rect.getBounds()).copyRect(), startAngle, sweepAngle);
        ContentObjectWriter.writeObject((ContainerElement) context.getSurface(), frame, context);
    }
}
