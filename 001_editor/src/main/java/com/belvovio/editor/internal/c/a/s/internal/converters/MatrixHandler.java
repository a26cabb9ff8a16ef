/*
 * Builds an open polyline element from a polyline record and appends it to the playback target.
 * handleValue sizes a point array to the record and builds the polyline from that array. It then
 * applies the context's combined transform and, when one is set, the context's pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.emfplusrecords.EmfPlusPolylineRecord;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.playback.GraphicsContext;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.metafile.player.ValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

/**
 * Converts polyline records into open polylines.
 */
public class MatrixHandler extends ValueHandler {
    /**
     * Record player.
     */
    private final RecordPlayer processor = new StreamWriter2(this);

    /**
     * Gets the record player.
     *
     * @return the record player.
     */
    @Override
    public RecordPlayer getPlayer() {
        return processor;
    }

    @Override
    protected void handleValue(EmfPlusPolylineRecord data, GraphicsContext context) {
        // The array is created through the type helpers with one slot per record point; a record
        // with no points gives an empty array and an empty polyline.
        PointF2[] points = (PointF2[]) ArrayHelper.toArray(
                ArrayHelper.createArray(TypeHelper.getTypeInfo(PointF2.class), data.getPoints().length));
        for (int i = 0; i < data.getPoints().length; i++) {
            data.getPoints()[i].getValue().setPoint(points[i]);
        }
        FrameElement polyline = PathBuilder.createOpenPolyline(points);
        polyline.setTransform(
                GraphicsConverter.toMatrix(context.getCombinedTransform()));
        // The pen is only converted when present; a null pen leaves the element's pen as
        // PathBuilder created it instead of passing null into convertStyle.
        if (context.getPen() != null) {
            polyline.setPen(GraphicsConverter.convertStyle(context.getPen()));
        }
        ((ContainerElement) context.getTarget()).addElement(polyline);
    }
}
