/*
 * Looks up a pen object in the renderer's object table by the record's flag byte, converts the
 * record's rectangle data to an array and draws all the rectangles in one device call; the handler
 * holds no state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.RefBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ DrawRects (0x400B): outlines the rectangles of the record with the pen of the low flag byte.
 */
public class Record400BHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        RefBlock rectsRecord = (RefBlock)baseRecord;
        // The & 0xff keeps the low eight bits, so the id is 0 to 255 and a flag byte of -1 becomes
        // 255. The slot must hold a LeaderContextData or the cast throws.
        Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(rectsRecord.getFlagByte() & 0xff));
        // getRefTarget supplies the rectangle data that toSegments converts into the array passed
        // to the device.
        RectangleF2[] rects = CurveConverter.toSegments(rectsRecord.getRefTarget());
        renderer.getDevice().drawRectangles(pen, rects);
    }
}
