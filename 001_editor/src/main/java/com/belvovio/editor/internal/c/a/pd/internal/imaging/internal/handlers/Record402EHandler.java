/*
 * Plays a scaling record: the record's start and end values become the horizontal and vertical
 * factors of the device's scaleTransform, along with a 1 or 0 order value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.RangeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ ScaleWorldTransform (0x402E): scales the world transform by sx, sy; flag bit 13 appends it.
 */
public class Record402EHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // The cast expects a RangeRecord; any other record type fails with ClassCastException
        // rather than ImageFormatException.
        RangeRecord scaleRecord = (RangeRecord)baseRecord;
        // isClipped true passes 1, false passes 0.
        renderer.getDevice().scaleTransform(scaleRecord.getStart(), scaleRecord.getEnd(), scaleRecord.isClipped() ? 1 : 0);
    }
}
