/*
 * Converts a CurveRecord into a smoothed open polyline and passes it to
 * ContentObjectWriter.writeObject together with the target container and the context. No transform
 * or pen is set on the element itself.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.metafile.player.PointHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.CurveRecord;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class TextRunConverter extends PointHandler {
    private final RecordPlayer converter = new StreamWriter2(this);
    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handlePoint(CurveRecord point, GraphicsContext2 context)
    {
        PointF2[] points = GraphicsConverter.toPointsFromSegments(point.getPoints());
        // As in GroupConverter, smoothing uses the flag true and the record's tension. The
        // parameter named point holds the whole curve, and its getPoints supplies every point.
        points = PathBuilder.smoothCurvePoints(points, true, point.getTension());

        FrameElement frameElement = PathBuilder.createOpenPolyline(points);
        ContentObjectWriter.writeObject(((ContainerElement) context.getTarget()), frameElement, context);
    }
}
