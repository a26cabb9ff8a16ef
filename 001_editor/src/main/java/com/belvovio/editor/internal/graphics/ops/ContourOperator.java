/*
 * Writes each GraphicsPath2 passed to applyStrokes as one path frame on the device context's
 * surface. It uses createPathFromData with the flag false, exactly as PathOperator does.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolylineOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ContourOperator extends PolylineOperationBase
{
    public ContourOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void applyStrokes(GraphicsPath2 polyline, DeviceContext context)
    {
        // No stroke styling is applied here. The path is built and written like the other
        // GraphicsPath2 operators, and the surface must be a ContainerElement.
        FrameElement frame = PathBuilder.createPathFromData(polyline, false);
        ContentObjectWriter.writeObject((ContainerElement) context.getSurface(), frame, context);
    }
}
