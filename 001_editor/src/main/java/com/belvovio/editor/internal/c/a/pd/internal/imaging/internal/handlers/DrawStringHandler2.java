/*
 * Draws the outline of a pie shape for one record, read as an AngleBlock. A pen is built from a
 * LeaderContextData object found in the renderer's table under the record's flag byte. The
 * record's transform data is turned into the bounding rectangle, and the start and end angles go
 * to drawPie unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.AngleBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

public class DrawStringHandler2 implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        AngleBlock convertRecord = (AngleBlock)baseRecord;
        // The flag byte is masked with 0xff so it is read unsigned: a byte of -1 gives slot 255,
        // not -1. The stored object must be a LeaderContextData or the cast throws.
        Pen2 pen = PenConverter.createPen((LeaderContextData)renderer.getObject(convertRecord.getFlagByte() & 0xff));
        RectangleF2 sg = CurveConverter.toSegment(convertRecord.getTransform());
        renderer.getDevice().drawPie(pen, sg, convertRecord.getStartAngle(), convertRecord.getEndAngle());
    }
}
