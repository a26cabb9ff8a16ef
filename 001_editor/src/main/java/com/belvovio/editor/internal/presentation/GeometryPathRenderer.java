package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;

class GeometryPathRenderer extends ReflectionEffectRenderer {

    public GeometryPathRenderer(IReflectionEffectiveData effectiveData) {
        super(effectiveData);
    }

    @Override
    public void drawReflection(
        RenderContext3 context, GraphicsPath2 path,
        ShapeFill fillFormat, LineStyle2 lineFormat, IShapeFrame frame) {
        // A null path throws. An empty path or a shape with neither fill nor visible line draws
        // nothing.
        if (path == null) {
            throw new ArgumentNullException("path is null.");
        }

        if (path.getPointCount() == 0) {
            return;
        }

        // Check if the shape has a fill or a visible line
        boolean hasFillOrLine = fillFormat != null && fillFormat.getFillKind() != 0
                || lineFormat != null && lineFormat.isVisible();
        if (!hasFillOrLine) {
            return;
        }

        // Get the frame bounds of the shape and convert it to a path
        GraphicsPath2 framePath = new GraphicsPath2();
        // The frame is rounded to whole units before it is reflected, so the reflection bounds sit
        // on integer positions.
        framePath.addRectanglePath(new RectangleF2(
            (float) MathHelper.round(frame.getRectangle().getX()), (float) MathHelper.round(
            frame.getRectangle().getY()),
            (float) MathHelper.round(frame.getRectangle().getWidth()),
            (float) MathHelper.round(frame.getRectangle().getHeight())).copyRect());

        // Build the reflection matrix for the frame path
        Matrix2 reflectionMatrix = buildReflectionMatrix(framePath, lineFormat);

        // Transform the frame path with the reflection matrix
        framePath.transform(reflectionMatrix);

        // Clone the shape path and transform it with the shape matrix
        GraphicsPath2 clonedPath = (GraphicsPath2) path.deepClone();
        try {
            // The shape matrix is applied before the reflection. Matrix order matters, and
            // reversing it would reflect the path in the wrong space.
            clonedPath.transform(getShapeMatrix(context));
            clonedPath.transform(reflectionMatrix);

            renderReflection(
                clonedPath,
                framePath.getBounds().copyRect().copyRect(),
                reflectionMatrix,
                lineFormat,
                fillFormat,
                context);
        } finally {
            if (clonedPath != null) {
                clonedPath.dispose();
            }
        }
    }
}
