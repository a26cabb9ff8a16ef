/*
 * Draws a connector by passing each path command to the visitor that GraphicShapeMapper picks, all
 * inside one renderer path, and decorates its ends with the style's markers. The translation is
 * read before and after each command, so the pair gives the direction of the segment just drawn;
 * for curves the direction comes instead from the points the curve visitor stored in the context.
 * A start marker is drawn at most once, at the first line or curve, and an end marker at the last
 * command; the path then ends filled and stroked or only stroked, depending on the context's dirty
 * flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdConnector;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCurveTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdGraphicObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLineTo;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.DrawingConverter;
import com.belvovio.editor.internal.c.a.i.internal.shapes.GraphicShapeMapper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;

/**
 Draws connectors
 */
public class ConnectorRenderer extends StyledObjectRenderer {
    /**
     Draw connector shape
     @param object Object to render
     @param odObject Object to render
     */
    @Override
    protected void renderShape(RenderContext2 object, OdObject odObject) {
        OdConnector connector = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdConnector.class);
        if (connector == null)
            return;
        // A connector without commands draws nothing, not even an empty path.
        if (connector.getPathCommands() == null || connector.getPathCommands().length == 0)
            return;

        VectorRenderer renderer = object.getRenderer();
        renderer.beginPath();
        // Clearing the flag first means the fill decision after the loop depends only on what
        // happens while this connector's commands are visited.
        object.setDirty(false);

        int counter = 0;
        boolean startMarkerDrawn = false;
        // Index of the last command; the counter matches it only on the final pass of the loop.
        int pathLength = connector.getPathCommands().length - 1;
        OdGraphicObject prevCommand = null;
        for (OdGraphicObject command : connector.getPathCommands()) {
            PointF previous = renderer.getGraphicsState().getTranslation();
            ObjectVisitor shape = GraphicShapeMapper.createShape(command);
            if (shape != null)
                shape.visit(object, command);
            PointF current = renderer.getGraphicsState().getTranslation();
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(command, OdLineTo.class) || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(command, OdCurveTo.class)) {
                // Remembers the kind of the latest line or curve, so the end marker can choose how
                // to get its direction even when the final command is neither.
                prevCommand = command;
            }
            if (!startMarkerDrawn && com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(command, OdLineTo.class) && connector.getStyle().getStartMarker() != null) {
                // The marker sits at the start of the line, with its angle taken from the
                // translations before and after this line.
                DrawingConverter.drawMarker(object, 180 - DrawingConverter.angleBetween(current, previous), previous, connector.getStyle().getStartMarker(), connector.getStyle().getStartMarkerWidth());
                startMarkerDrawn = true;
            }
            if (!startMarkerDrawn && com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(command, OdCurveTo.class) && connector.getStyle().getStartMarker() != null) {
                PointF[] points = object.getPoints();
                if (points.length > 1) {
                    // For a curve, the first stored point and the control point after it replace
                    // the translation pair, giving the tangent at the curve start; with fewer than
                    // two points the marker is skipped but still counted as drawn.
                    points[0].CloneTo(previous);
                    points[1].CloneTo(current);
                    DrawingConverter.drawMarker(object, 180 - DrawingConverter.angleBetween(current, previous), previous, connector.getStyle().getStartMarker(), connector.getStyle().getStartMarkerWidth());
                }
                startMarkerDrawn = true;
            }
            if (counter == pathLength && connector.getStyle().getEndMarker() != null) {
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(prevCommand, OdLineTo.class))
                    DrawingConverter.drawMarker(object, 180 - DrawingConverter.angleBetween(previous, current), current, connector.getStyle().getEndMarker(), connector.getStyle().getEndMarkerWidth());
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(prevCommand, OdCurveTo.class)) {
                    PointF[] points = object.getPoints();
                    if (points.length > 2) {
                        // The last stored point and the control point before it give the end
                        // tangent, and the marker is placed at the last point.
                        points[points.length - 1].CloneTo(previous);
                        points[points.length - 2].CloneTo(current);
                        DrawingConverter.drawMarker(object, 180 - DrawingConverter.angleBetween(current, previous), previous, connector.getStyle().getEndMarker(), connector.getStyle().getEndMarkerWidth());
                    }
                }
            }
            counter++;
        }

        renderer.endPath();
        // fill and stroke when the context was marked dirty, otherwise only stroke
        if (object.isDirty()) {
            renderer.endFillAndStroke();
        } else {
            renderer.endStroke();
        }
    }
}
