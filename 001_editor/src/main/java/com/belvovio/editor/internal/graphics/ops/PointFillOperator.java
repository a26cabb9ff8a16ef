/*
 * Draws a Rectangle2 as a rectangle path. The Rectangle2 is converted to a RectangleF2, built into
 * a rectangle frame, and written to the device context's surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractShapeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class PointFillOperator extends AbstractShapeVisitor
{
    public PointFillOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void applyShape(Rectangle2 shapeData, DeviceContext dc)
    {
        // The conversion goes through RectangleF2.fromBounds. ArcOperator and
        // RectangleFillOperator instead use GraphicsConverter.toRectangleF on getBounds(), so a
        // change to one conversion route does not reach the other.
        FrameElement frame = PathBuilder.createRectanglePath(RectangleF2.fromBounds(shapeData).copyRect());
        ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
    }
}
