/*
 * Writes the GraphicsPath2 passed in by the polyline base handler as one path frame on the device
 * context's surface. It uses createPathFromData with the flag false.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolylineHandler;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class PathOperator extends PolylineHandler
{
    public PathOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void writePath(GraphicsPath2 polyPath, DeviceContext opContext)
    {
        // Same call and flag as ConstantPathOperator, CurveOperator and ContourOperator.
        // StrokeOperator alone passes true.
        FrameElement frame = PathBuilder.createPathFromData(polyPath, false);
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
