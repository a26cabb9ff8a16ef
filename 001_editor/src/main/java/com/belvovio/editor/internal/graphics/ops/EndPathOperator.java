/*
 * Takes the path that the device context returns from getClipRegion, closes its subpaths, and
 * writes it as a path frame on the surface. The BoundsRecord3 element is never read, and when the
 * context has no path nothing happens.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ElementOperation;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord3;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class EndPathOperator extends ElementOperation
{
    public EndPathOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void applyElement(BoundsRecord3 element, DeviceContext opContext)
    {
        GraphicsPath2 path = opContext.getClipRegion();
        // A null path means there is nothing to draw, and the method returns without touching the
        // surface.
        if (path != null)
        {
            // Subpaths are closed before createPathFromData, so the frame is built from the closed
            // figures.
            path.closeSubpaths();
            FrameElement frame = PathBuilder.createPathFromData(path, false);
            ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
        }
    }
}
