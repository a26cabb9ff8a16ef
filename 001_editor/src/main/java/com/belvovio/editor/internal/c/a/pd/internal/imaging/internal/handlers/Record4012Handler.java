/*
 * Uses the same pen lookup as the other outline handlers, then makes one drawArc call with a
 * bounding rectangle and two angles taken straight from the record. The angles are passed as read;
 * this handler does no range checks or wrapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.DimensionBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ DrawArc (0x4012): draws the arc of the ellipse in the record's rectangle from the start angle over the sweep angle.
 */
public class Record4012Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        DimensionBlock arcRecord = (DimensionBlock)baseRecord;
        // Low byte only: the id is 0 to 255, and the slot must hold a LeaderContextData.
        Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(arcRecord.getFlagByte() & 0xff));
        // getHorizontalScale supplies the start angle and getVerticalScale the sweep, in that
        // order; with a start of 0 and a sweep of 90 degrees the arc covers a quarter of the
        // ellipse.
        renderer.getDevice().drawArc(pen, CurveConverter.toSegment(arcRecord.getExtra()), arcRecord.getHorizontalScale(), arcRecord.getVerticalScale());
    }
}
