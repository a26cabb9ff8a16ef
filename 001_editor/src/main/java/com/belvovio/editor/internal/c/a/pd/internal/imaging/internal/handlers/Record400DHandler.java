package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LinkBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ DrawLines (0x400D): draws the connected lines of the record with the pen of the low flag byte; bit 13 closes the line.
 */
public class Record400DHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        LinkBlock linesRecord = (LinkBlock)baseRecord;
        Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(linesRecord.getFlagByte() & 0xff));
        // Bit 11 marks relative points and bit 13 a closed line, whose first point is repeated at the end.
        PointF2[] points = PointConverter.getPoints(linesRecord.getLinkTarget(), linesRecord.isLocked(), linesRecord.isHidden());
        renderer.getDevice().drawPolyline(pen, points);
    }
}
