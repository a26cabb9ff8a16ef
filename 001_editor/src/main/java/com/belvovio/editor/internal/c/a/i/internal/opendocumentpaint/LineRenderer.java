/*
 * Adds a straight OpenDocument line through renderShape, the hook that StyledObjectRenderer calls
 * after it sets up bounds and the text block. The segment runs from point 1 to point 2. When the
 * style has a start or end marker, markers are drawn at both ends, turned to follow the line's
 * direction.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLine;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.DrawingConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 * Renderer of straight line segments
 */
public class LineRenderer extends com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.StyledObjectRenderer {
    /**
     * Draws a segment from its start to final point
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void renderShape(RenderContext2 context, OdObject docObject) {
        OdLine drawingLine = TypeHelper.cast(docObject, OdLine.class);
        if (drawingLine == null) {
            return;
        }
        // The segment is added to the renderer before any markers, so the markers are drawn on top
        // of it.
        context.getRenderer().addLine(drawingLine.getPoint1(), drawingLine.getPoint2());

        // If we have markers - draw them
        if ((drawingLine.getStyle().getStartMarker() != null) || (drawingLine.getStyle().getEndMarker() != null)) {
            // If angleBetween returns 30, directAngle is 150. The end marker at point 2 then uses
            // 150, and the start marker at point 1 uses -30, so the two markers face opposite
            // ways.
            float directAngle = 180.0F - DrawingConverter.angleBetween(drawingLine.getPoint1(), drawingLine.getPoint2());
            // The start marker takes the reversed direction and its own width from the style,
            // separate from the end marker's width.
            DrawingConverter.drawMarker(context, directAngle - 180.0F, drawingLine.getPoint1(), drawingLine.getStyle().getStartMarker(), drawingLine.getStyle().getStartMarkerWidth());
            DrawingConverter.drawMarker(context, directAngle, drawingLine.getPoint2(), drawingLine.getStyle().getEndMarker(), drawingLine.getStyle().getEndMarkerWidth());
        }
    }
}
