/*
 * Rebuilds a path from a GraphicsPath2 run as its points plus an int segment array, then writes it
 * through ContentObjectWriter.writeObjectExtended with null as the third argument. The builder's
 * closing flag is true.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.TextRunOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class DashOperator extends TextRunOperationBase
{
    public DashOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    @Override
    protected void applyRun(GraphicsPath2 run, DeviceContext opContext)
    {
        // Both the int array and the points come from the same run object, so the segment data and
        // the coordinates handed to the builder describe one path.
        int[] segments = GraphicsConverter.bytesToInts(run);
        FrameElement frame = PathBuilder.createPathFromSegments(run.getPoints(), segments, true);
        // DashedPathOperator builds its frame identically but writes with plain writeObject. This
        // class differs only in using writeObjectExtended with a null extra argument.
        ContentObjectWriter.writeObjectExtended((ContainerElement) opContext.getSurface(), frame, null, opContext);
    }
}
