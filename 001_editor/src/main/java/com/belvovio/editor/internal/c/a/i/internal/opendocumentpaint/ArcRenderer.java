/*
 * Turns an OdArc into a stroked arc: points one and two are rounded into the bounding rectangle,
 * points three and four are passed as the arc's endpoints, the direction flag is set from the
 * clockwise property, and the current point is left at point four.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdArc;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;

/**
 Draws Arc in OD.
 */
public class ArcRenderer extends ObjectVisitor {
    /**
     Draws arc shape.
     @param renderContext         Render context
     @param graphicObject Object to rendee
     */
    @Override
    protected void visitObject(RenderContext2 renderContext, OdObject graphicObject) {
        OdArc arc = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(graphicObject, OdArc.class);
        if (arc == null)
            return;
        Rectangle location = new Rectangle();
        // Each coordinate is rounded to an int; point one at (1.4, 2.6) puts the top-left corner
        // at (1, 3), and a point-two x of 10.2 sets the right edge to 10.
        location.setLocation(Point.round(arc.getPoint1()));
        location.setRight(TypeHelper.toInt(MathUtils.round(arc.getPoint2().getX())));
        location.setBottom(TypeHelper.toInt(MathUtils.round(arc.getPoint2().getY())));
        VectorRenderer drawing = renderContext.getRenderer();
        drawing.getGraphicsState().setRenderFlags(arc.getClockWise() ? 2 : 1);
        drawing.addStroke(location, arc.getPoint3(), arc.getPoint4());
        // Leaving the current point at the arc's end lets a following path command continue from
        // there.
        drawing.setCurrentPoint(arc.getPoint4());
    }
}
