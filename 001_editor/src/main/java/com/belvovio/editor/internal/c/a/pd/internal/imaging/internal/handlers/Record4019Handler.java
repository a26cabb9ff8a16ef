/*
 * Builds a pen from the object table, reads the record's point list and hands both to the device's
 * drawBeziers. Point decoding is shared with the DrawLines handler through
 * PointConverter.getPoints, which here is never asked to close the figure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ColorProfileBlock;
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
 * EMF+ DrawBeziers (0x4019): draws the connected Bezier curves of the record's points with the pen of the low flag byte.
 */
public class Record4019Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ColorProfileBlock beziersRecord = (ColorProfileBlock)baseRecord;
        // The pen id is the low eight bits of the flag byte, 0 to 255; the slot must hold a
        // LeaderContextData.
        Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(beziersRecord.getFlagByte() & 0xff));
        // Bit 11 marks relative points.
        PointF2[] points = PointConverter.getPoints(beziersRecord.getColorSpace(), beziersRecord.isEnabled(), false);
        // Connected cubic curves share end points, so 3n+1 points give n curves: 7 points make 2,
        // with the fourth point ending the first curve and starting the second.
        renderer.getDevice().drawBeziers(pen, points);
    }
}
