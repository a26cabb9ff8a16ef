/*
 * Converts a polygon record's points into a polyline frame element and hands it to
 * ContentObjectWriter. The writer also receives the target and the whole context. Transform and
 * pen are not set here, as the other handlers in this package do.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.emfplus.records.PolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.playback.GraphicsContext;
import com.belvovio.editor.internal.metafile.player.AreaHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;

/**
 * Converts polygon records into open polylines.
 */
public class PathHandler extends AreaHandler {
    private final RecordPlayer processor = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer() {
        return processor;
    }

    @Override
    protected void handleArea(PolygonRecord data, GraphicsContext context) {
        // The record's points are first turned into plain points by toPointsFromSegments; the
        // false argument is the closed flag, giving the open polylines the class comment names.
        FrameElement rectangle = PathBuilder.createPolyline(
                GraphicsConverter.toPointsFromSegments(data.getPoints()), false);
        ContentObjectWriter.writeObject((ContainerElement) context.getTarget(), rectangle, context);
    }
}
