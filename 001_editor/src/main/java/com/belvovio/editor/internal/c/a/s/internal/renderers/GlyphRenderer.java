/*
 * Path operation that turns each batch of points into a path element and writes it straight into
 * the device context's current surface.
 */
package com.belvovio.editor.internal.c.a.s.internal.renderers;

import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PathBezierOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class GlyphRenderer extends PathBezierOperationBase {

    public GlyphRenderer(HandlerVisitor handler) {
        super(handler);
    }


    @Override
    protected void applyPoints(Vector2[] points, DeviceContext context) {
        FrameElement element = PathBuilder.createFromPathData(points);
        // The surface is cast to ContainerElement, so the context must be targeting a container
        // when points are applied, or a ClassCastException is thrown.
        ContentObjectWriter.writeObject((ContainerElement) context.getSurface(), element, context);
    }
}
