/*
 * Rebuilds a path from the GraphicsPath2 arc data passed in by the arc base handler. Its points
 * and an int segment array derived from it are combined by createPathFromSegments with the flag
 * true, and the result is written to the device context's surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ArcOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class DashedPathOperator extends ArcOperationBase
{
    public DashedPathOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    @Override
    protected void applyArc(GraphicsPath2 arcData, DeviceContext devContext)
    {
        // The segment ints and the points both come from arcData, so the builder receives two
        // views of one path.
        int[] segments = GraphicsConverter.bytesToInts(arcData);
        FrameElement frame = PathBuilder.createPathFromSegments(arcData.getPoints(), segments, true);
        // This uses plain writeObject, whereas DashOperator builds the same frame but writes it
        // through writeObjectExtended.
        ContentObjectWriter.writeObject((ContainerElement) devContext.getSurface(), frame, devContext);
    }
}
