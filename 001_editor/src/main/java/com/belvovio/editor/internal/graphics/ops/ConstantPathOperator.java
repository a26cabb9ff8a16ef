/*
 * Writes a GraphicsPath2 passed in by the closed-path base handler as a single path frame on the
 * device context's surface. The builder's flag is set to false.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ClosedPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ConstantPathOperator extends ClosedPathHandler
{
    public ConstantPathOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void writePath(GraphicsPath2 polyPath, DeviceContext opContext)
    {
        // PathOperator, CurveOperator, ContourOperator and EndPathOperator make this same call
        // with false, while StrokeOperator passes true. Any change to the flag's meaning affects
        // all of them.
        FrameElement frame = PathBuilder.createPathFromData(polyPath, false);
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
