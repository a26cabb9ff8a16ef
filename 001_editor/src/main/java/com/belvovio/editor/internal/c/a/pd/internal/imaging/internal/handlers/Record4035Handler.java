/*
 * Plays a clip offset record by moving the device's current clip by the record's first and second
 * values, horizontally and vertically.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PairValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ OffsetClip (0x4035): moves the clip by dx, dy.
 */
public class Record4035Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // The cast expects a PairValueHolder; another record type fails with ClassCastException.
        PairValueHolder offsetRecord = (PairValueHolder)baseRecord;
        // The clip is moved in place on the device; the world transform is not touched here.
        renderer.getDevice().translateClip(offsetRecord.getFirst(), offsetRecord.getSecond());
    }
}
