/*
 * Turns a PolyBezierRecord into an open polyline FrameElement and appends it to the current target
 * container. The record's point data is first passed through PathBuilder.smoothCurvePoints, and
 * the element is stroked with the context's pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.ByteIndexHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.PolyBezierRecord;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class BoxConverter extends ByteIndexHandler {
    /**
     * One StreamWriter2 is built per converter and bound to this handler, and getPlayer returns
     * that same instance on every call.
     */
    private final RecordPlayer converter =  new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handleByteIndex(PolyBezierRecord bezier, GraphicsContext2 context)
    {
        PointF2[] points = toPoints(bezier.getPointData());
        // The false flag and the record's tension are passed through unchanged, and the returned
        // array replaces the original points.
        points = PathBuilder.smoothCurvePoints(points, false, bezier.getTension());

        FrameElement frameElement = PathBuilder.createOpenPolyline(points);
        // The element carries the context's combined transform as a matrix and a style converted
        // from the pen. The target must be a ContainerElement, or the cast below throws
        // ClassCastException.
        frameElement.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        frameElement.setPen(GraphicsConverter.convertStyle(context.getPen()));

        ((ContainerElement) context.getTarget()).add(frameElement);
    }
}
