/*
 * Handles a move-to path command. It computes the new current point and records it in two places:
 * as the graphics state translation, which later relative commands add to, and as a point in the
 * renderer path.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMoveTo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 * Renderer move to points. Corresponds to 'M' and 'm' commands
 */
public class MoveToRenderer extends ObjectVisitor {
    /**
     * Sets the current point
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void visitObject(RenderContext2 context, OdObject docObject) {
        OdMoveTo moveTo = TypeHelper.cast(docObject, OdMoveTo.class);
        if (moveTo == null) {
            return;
        }
        PointF pt = moveTo.getCoordinates();
        // Relative coordinates are offset by the current point. For example, a current point of
        // (10, 5) and relative (3, -2) give (13, 3).
        if (!moveTo.getAbsoluteCoordinates()) {
            pt.setX(pt.getX() + context.getRenderer().getGraphicsState().getTranslation().getX());
            pt.setY(pt.getY() + context.getRenderer().getGraphicsState().getTranslation().getY());
        }
        // The translation is updated first, so the next relative command in the path measures from
        // this point.
        context.getRenderer().getGraphicsState().setTranslation(pt);
        context.getRenderer().addPoint(pt);
    }
}
