/*
 * Converts a DrawPolygonRecord into a FrameElement and passes it, the target container and the
 * context to ContentObjectWriter.writeObject. Unlike BoxConverter, this code sets no transform,
 * pen or brush on the element.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.metafile.player.ByteCountHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.DrawPolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class ParagraphConverter extends ByteCountHandler {
    private final RecordPlayer converter =  new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handleByteCount(DrawPolygonRecord polygon, GraphicsContext2 context)
    {
        PointF2[] points = GraphicsConverter.toPointsFromSegments(polygon.getPointData());
        // The points are converted with toPointsFromSegments but not smoothed, so the polygon's
        // points reach createPolyline as they are, together with the record's isApplyingAnEffect
        // result.
        FrameElement element = PathBuilder.createPolyline(points, polygon.isApplyingAnEffect());
        ContentObjectWriter.writeObject(((ContainerElement) context.getTarget()), element, context);
    }
}
