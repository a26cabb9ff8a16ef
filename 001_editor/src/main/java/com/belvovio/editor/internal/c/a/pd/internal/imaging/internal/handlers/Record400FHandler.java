/*
 * Resolves a pen from the object table, converts the value from getMatrix with toSegment and
 * passes both to the device's drawEllipse; nothing is stored between records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.Section2;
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
 * EMF+ DrawEllipse (0x400F): outlines the ellipse of the record's rectangle with the pen of the low flag byte.
 */
public class Record400FHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        Section2 ellipseRecord = (Section2)baseRecord;
        // Only the low eight bits of the flag byte form the pen id, 0 to 255; for example 0x0107
        // selects slot 7. A slot that is not a LeaderContextData fails the cast.
        Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(ellipseRecord.getFlagByte() & 0xff));
        // The ellipse touches each side of this rectangle at the side's midpoint.
        renderer.getDevice().drawEllipse(pen, CurveConverter.toSegment(ellipseRecord.getMatrix()));
    }
}
