/*
 * Writes the GraphicsPath2 passed in by the point-path base handler as one path frame on the
 * device context's surface. The builder's flag is false.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PointPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class CurveOperator extends PointPathHandler
{
    public CurveOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void writePath(GraphicsPath2 polygon, DeviceContext dc)
    {
        // This is the same builder call and flag as ConstantPathOperator and PathOperator, so the
        // three produce matching frames for the same path.
        FrameElement frame = PathBuilder.createPathFromData(polygon, false);
        ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
    }
}
