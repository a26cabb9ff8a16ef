/*
 * Writes the GraphicsPath2 passed in by the path visitor as one path frame on the device context's
 * surface. The builder's flag is true.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractPathVisitor;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class StrokeOperator extends AbstractPathVisitor
{
    public StrokeOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void applyPath(GraphicsPath2 polygonData, DeviceContext opContext)
    {
        // This flag is true, where ConstantPathOperator, PathOperator, CurveOperator,
        // ContourOperator and EndPathOperator pass false for the same builder call.
        FrameElement frame = PathBuilder.createPathFromData(polygonData, true);
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
