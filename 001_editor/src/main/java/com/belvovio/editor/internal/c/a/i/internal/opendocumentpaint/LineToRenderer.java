package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLineTo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.drawing.GraphicsState;

/**
 * Renderer of lines. Corresponds to 'L', 'l', 'H', 'h', 'V' and 'v' commands
 */
public class LineToRenderer extends ObjectVisitor {
    /**
     * Adds a line segment from the current point to the point defined by object data
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void visitObject(RenderContext2 context, OdObject docObject) {
        OdLineTo lineTo = TypeHelper.cast(docObject, OdLineTo.class);
        if (lineTo == null) {
            return;
        }
        GraphicsState graphicsState = context.getRenderer().getGraphicsState();
        PointF endPoint = lineTo.getCoordinates();

        // Relative coordinates are offset from the current point, which is kept as the graphics
        // translation. For example, current (10, 20) plus (5, -3) gives (15, 17).
        if (!lineTo.getAbsoluteCoordinates()) {
            endPoint.setX(endPoint.getX() + graphicsState.getTranslation().getX());
            endPoint.setY(endPoint.getY() + graphicsState.getTranslation().getY());
        }
        // A horizontal line keeps the current Y, and a vertical line keeps the current X. This
        // runs after the relative offset, so the offset on the fixed axis is dropped.
        if (lineTo.getHorizontal()) {
            endPoint.setY(graphicsState.getTranslation().getY());
        }
        if (lineTo.getVertical()) {
            endPoint.setX(graphicsState.getTranslation().getX());
        }
        // The line must be added before the translation moves. The end point then becomes the
        // current point for the next command.
        context.getRenderer().addLine(graphicsState.getTranslation(), endPoint);
        graphicsState.setTranslation(endPoint);
    }
}
