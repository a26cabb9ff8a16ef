/*
 * Casts the record, keeps the low byte of its channel field and sets that as the device's
 * compositing mode; it draws nothing itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ChannelRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetCompositingMode (0x4023): the compositing mode is the low flag byte.
 */
public class Record4023Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ChannelRecord compositingRecord = (ChannelRecord)baseRecord;
        // The 0xff mask limits the mode to 0 to 255: a channel of 0x0101 gives 1, and a byte of -1
        // gives 255 rather than a negative mode.
        renderer.getDevice().setCompositingMode(compositingRecord.getChannel() & 0xff);
    }
}
