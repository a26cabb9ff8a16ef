/*
 * Draws an ellipse-based shape from an OdAngleEllipse: the rectangle is shifted by the renderer's
 * current translation when the object's coordinates are relative, then one of four kinds is
 * emitted (full ellipse, arc around the center, arc in its own filled and stroked path, or arc
 * segment), and any other kind draws nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdAngleEllipse;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;

/**
 Render full ellipse, or ellipse segment.
 */
public class AngleEllipseRenderer extends StyledObjectRenderer {
    /**
     Render background shape
     @param object Object to render.
     @param odObject Object to render.
     */
    @Override
    protected void renderShape(RenderContext2 object, OdObject odObject) {
        OdAngleEllipse ellipse = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdAngleEllipse.class);
        if (ellipse == null)
            return;
        RectangleF rect = ellipse.getRectangle();
        VectorRenderer renderer = object.getRenderer();
        // Relative coordinates are offset by the current translation; a rectangle at x 5, y 8 with
        // translation (20, 30) ends up at (25, 38).
        if (!ellipse.getAbsoluteCoordinates()) {
            PointF translation = renderer.getGraphicsState().getTranslation();
            rect.setX(rect.getX() + translation.getX());
            rect.setY(rect.getY() + translation.getY());
        }
        switch (ellipse.getKind()) {
            case 0:
                renderer.addEllipse(rect);
                break;
            case 1:
                // The start angle is taken as 360 minus the given start, and the sweep runs from
                // there to the end angle; start 90 and end 300 give start 270 and sweep 30.
                renderer.addArcAroundCenter(rect, 360 - ellipse.getStartAngle(), ellipse.getEndAngle() - (360 - ellipse.getStartAngle()));
                break;
            case 2:
                // The sweep is the negated sum of both angles, so start 30 and end 60 give a sweep
                // of -90.
                drawArcPath(object, rect, ellipse.getStartAngle(), -ellipse.getEndAngle() - ellipse.getStartAngle());
                break;
            case 3:
                renderer.addArcSegment(rect, ellipse.getStartAngle(), -ellipse.getEndAngle());
                break;
        }
    }

    /**
     Draw arc path.
     @param object     Draw context
     @param arcRect    Arc rectangle
     @param startAngle Start Angle
     @param arcLength  Arc length
     */
    private static void drawArcPath(RenderContext2 object, RectangleF arcRect, float startAngle, float arcLength) {
        VectorRenderer renderer = object.getRenderer();
        // Wraps the single segment in its own path so the fill and stroke at the end apply to just
        // this arc.
        renderer.beginPath();
        renderer.addArcSegment(arcRect, startAngle, arcLength);
        renderer.beginFill();
        renderer.endPath();
        renderer.endFillAndStroke();
    }
}
