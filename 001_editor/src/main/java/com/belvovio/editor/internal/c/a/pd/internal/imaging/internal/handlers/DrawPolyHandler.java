/*
 * Draws an open curve through the record's fill points. The pen is built from the object selected
 * by the record's low flag byte, and three numeric values from the record are passed straight to
 * the device's drawCurve.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.RectangleBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

public class DrawPolyHandler implements RecordHandler {
    @Override
    public void handle(BaseRecord record, MetafileRenderer renderer, Metafile image)  throws ImageFormatException {
        RectangleBlock targetRecord = (RectangleBlock)record;
        // As in DrawPathHandler, the object must be a LeaderContextData with pen data, or the cast
        // or createPen fails.
        final Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(targetRecord.getFlagByte()&0xFF));
        // Both flags are false, so the record's locked state is not consulted for these points.
        PointF2[] targetPoints = PointConverter.getPoints(targetRecord.getFill(), false, false);
        // getLeft, getTop and getOpacity are forwarded as read; their meaning is settled by
        // drawCurve.
        renderer.getDevice().drawCurve(pen, targetPoints, targetRecord.getLeft(), targetRecord.getTop(), targetRecord.getOpacity());
    }
}
