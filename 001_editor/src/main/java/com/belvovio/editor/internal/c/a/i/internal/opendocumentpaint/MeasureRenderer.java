package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMeasure;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.DrawingConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;

/**
 * Renderer of straight lines with measurements
 */
public class MeasureRenderer extends com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.StyledObjectRenderer {
    /**
     * Don't show the measure object content
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void renderShape(RenderContext2 context, OdObject docObject) {
        // The content is hidden here. visitEnd draws the measure itself and turns visibility back
        // on.
        context.setVisible(false);
    }

    /**
     * Draws a segment from its start to final point
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void visitEnd(RenderContext2 context, OdObject docObject) {
        OdMeasure odMeasure = TypeHelper.cast(docObject, OdMeasure.class);
        if (odMeasure == null) {
            return;
        }

        // Angle of inclination of the line (relative to the vertical)
        float vertAngle = 90.0F - DrawingConverter.angleBetween(odMeasure.getPoint3(), odMeasure.getPoint4());

        // Start point
        PointF loc = odMeasure.getPoint1();
        // The condition holds for vertAngle between 0 and 225 degrees. The text is then turned a
        // further 180 degrees and anchored at point 2. For example, angleBetween 30 gives 60,
        // which becomes 240.
        if ((vertAngle > 0.0F) && ((vertAngle - 90.0F) < 135.0F)) {
            vertAngle += 180.0F;

            // Measure second point instead of first point
            odMeasure.getPoint2().CloneTo(loc);
        }

        VectorRenderer renderer = context.getRenderer();

        renderer.getSavedTransform().setRotateAngle(vertAngle); // Rotate the text
        // 0.017453292 is pi/180 and converts degrees to radians.
        float measureAngle = vertAngle * 0.017453292F;

        // Place measure text
        renderer.getSavedTransform().setTranslateX(loc.getX() + (float) (odMeasure.getStyle().getFont().getHeight() * 2) * (float) MathUtils.cos(measureAngle));
        // The text sits twice the font height from its anchor, along the rotated direction. Y is
        // subtracted because Y grows downward. For example, font height 10 at angle 0 shifts X by
        // 20.
        renderer.getSavedTransform().setTranslateY(loc.getY() - (float) (odMeasure.getStyle().getFont().getHeight() * 2) * (float) MathUtils.sin(measureAngle));

        // A zero measure line distance falls back to 51.22.
        float distance = odMeasure.getStyle().getMeasureLineDistance() != 0.0F ? odMeasure.getStyle().getMeasureLineDistance() : 51.22F;
        // This is the length of the measured segment. It is compared below with the context width.
        float distance2 = DrawingConverter.distance(odMeasure.getPoint1(), odMeasure.getPoint2());

        // Direction angle of the measured segment
        float directAngle = 180.0F - DrawingConverter.angleBetween(odMeasure.getPoint1(), odMeasure.getPoint2());

        // If it's too small segment, markers should be put outside it
        if (distance2 < context.getSize().getWidth()) {
            // The line runs 10 past the text on each side. For example, a width of 40 gives
            // lineLength 60.
            float indentionIn = 10.0F;

            // Line length, enough to place text
            float lineLength = context.getSize().getWidth() + indentionIn * 2;

            // Measure line
            float standHeight = 25.0F;
            float directAngleInRad = directAngle * 0.017453292F;

            // Value to move the text from the measure line
            float angleCos = (float) MathUtils.cos(directAngleInRad);
            float angleSin = (float) MathUtils.sin(directAngleInRad);

            // The line starts lineLength before point 1 and ends standHeight (25) past point 2,
            // both along the segment direction. The Y terms have the opposite sign to X.
            float lineStartX = odMeasure.getPoint1().getX() - lineLength * angleCos;
            float lineStartY = odMeasure.getPoint1().getY() + lineLength * angleSin;
            float lineEndX = odMeasure.getPoint2().getX() + standHeight * angleCos;
            float lineEndY = odMeasure.getPoint2().getY() - standHeight * angleSin;

            renderer.addLine(new PointF(lineStartX, lineStartY), new PointF(lineEndX, lineEndY));

            // Now - take into account markers
            DrawingConverter.drawMarker(context, directAngle, odMeasure.getPoint1(), odMeasure.getStyle().getStartMarker(), 1.0F);
            // The marker angles are the reverse of the other branch (directAngle and +180 instead
            // of -180 and 0), so here the markers sit outside the segment.
            DrawingConverter.drawMarker(context, directAngle + 180.0F, odMeasure.getPoint2(), odMeasure.getStyle().getEndMarker(), 1.0F);

            // Measure text
            renderer.getSavedTransform().setTranslateX(renderer.getSavedTransform().getTranslateX() - (angleCos >= 0.0F ? lineLength : distance2) * angleCos);
            // The text is moved back along the line, by lineLength or by the segment length
            // depending on the sign of the cosine and sine.
            renderer.getSavedTransform().setTranslateY(renderer.getSavedTransform().getTranslateY() + (angleSin >= 0.0F ? lineLength : distance2) * angleSin);
        } else {
            // A segment long enough for the text gets a plain line, with markers placed as in
            // LineRenderer.
            renderer.addLine(odMeasure.getPoint1(), odMeasure.getPoint2());

            // Now - take into account markers
            DrawingConverter.drawMarker(context, directAngle - 180.0F, odMeasure.getPoint1(), odMeasure.getStyle().getStartMarker(), 1.0F);
            DrawingConverter.drawMarker(context, directAngle, odMeasure.getPoint2(), odMeasure.getStyle().getEndMarker(), 1.0F);
        }

        // Each guide line runs distance plus its guide length to one side of its end point, and
        // 11.82 to the other side.
        float startGuides = distance + odMeasure.getStyle().getStartGuide();
        float standHeight2 = 11.820001F;
        float endGuides = distance + odMeasure.getStyle().getEndGuide();

        // Measure guide lines (the lines around it)
        float directAngleInRad2 = (90.0F - directAngle) * 0.017453292F;
        // The guides are perpendicular to the segment. For example, directAngle 180 gives -90
        // degrees, with cos 0 and sin -1. gPoint1 is then point 1 with Y reduced by startGuides,
        // and gPoint2 has Y increased by 11.82.
        float angleCos2 = (float) MathUtils.cos(directAngleInRad2);
        float angleSin2 = (float) MathUtils.sin(directAngleInRad2);

        PointF gPoint1 = new PointF(odMeasure.getPoint1().getX() + startGuides * angleCos2, odMeasure.getPoint1().getY() + startGuides * angleSin2);
        PointF gPoint2 = new PointF(odMeasure.getPoint1().getX() - standHeight2 * angleCos2, odMeasure.getPoint1().getY() - standHeight2 * angleSin2);
        PointF gPoint3 = new PointF(odMeasure.getPoint2().getX() + endGuides * angleCos2, odMeasure.getPoint2().getY() + endGuides * angleSin2);
        PointF gPoint4 = new PointF(odMeasure.getPoint2().getX() - standHeight2 * angleCos2, odMeasure.getPoint2().getY() - standHeight2 * angleSin2);

        renderer.addLine(gPoint2, gPoint1);
        renderer.addLine(gPoint4, gPoint3);

        // Visibility hidden in renderShape is restored before the base visitEnd runs.
        context.setVisible(true);

        super.visitEnd(context, docObject);
    }
}
