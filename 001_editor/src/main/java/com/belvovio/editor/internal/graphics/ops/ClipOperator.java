/*
 * Turns a clip region into rectangle paths and writes them as one frame on the device context's
 * surface. tryHandleJoin reports false for every input, and handleJoin does all of the drawing.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ShapeHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ClipOperator extends ShapeHandler
{
    public ClipOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    /**
     * Returns false without looking at the region or the context.
     */
    @Override
    protected boolean tryHandleJoin(ClipRegion region, DeviceContext opContext)
    {
        return false;
    }
    
    /**
     * The transformable paint is not read; only the region and the context's matrix decide the
     * geometry.
     */
    @Override
    protected void handleJoin(TransformablePaint transformblePaint, ClipRegion region, DeviceContext opContext)
    {
        FrameElement frame = new FrameElement();
        // The region is split into rectangles under the context's current matrix. An empty array
        // leaves the frame empty, and that empty frame is still written below.
        RectangleF2[] rects = region.toRects(opContext.computeMatrix());
        for (int i = 0; i < rects.length; i++)
        {
            // Each rectangle becomes its own path geometry inside the same frame, so one write
            // covers the whole region.
            frame.add(PathGeometry.fromBounds(rects[i].copyRect()));
        }
        
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
