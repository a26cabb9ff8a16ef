/*
 * Draws a closed curve. The pen is built by PenConverter from the object selected by the record's
 * low flag byte, the points come from the record's target, and the record's scale and a fixed
 * final argument of 0 go to the device's drawClosedCurve.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ScaledValueBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

public class DrawPathHandler implements RecordHandler {
    @Override
    public void handle(BaseRecord record, MetafileRenderer renderer, Metafile image)  throws ImageFormatException {
        ScaledValueBlock targetRecord = (ScaledValueBlock)record;
        // The selected object must be a LeaderContextData whose pen data is present, because
        // createPen reads it without a null check.
        Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(targetRecord.getFlagByte()&0xFF));
        // The locked flag is forwarded, and the third argument is true here, unlike the image and
        // open-curve handlers.
        PointF2[] targetPoints = PointConverter.getPoints(targetRecord.getTarget(), targetRecord.isLocked(), true);
        // The scale is forwarded unchanged, and the final argument is always 0 for this record.
        renderer.getDevice().drawClosedCurve(pen, targetPoints, targetRecord.getScale(), 0);
	}
}
