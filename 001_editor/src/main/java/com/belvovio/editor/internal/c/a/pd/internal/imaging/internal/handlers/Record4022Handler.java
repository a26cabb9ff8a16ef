/*
 * Casts the record, keeps the low byte of its priority field and sets that as the device's pixel
 * offset mode; the handler draws nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PriorityRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetPixelOffsetMode (0x4022): the pixel offset mode is the low flag byte.
 */
public class Record4022Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        PriorityRecord offsetRecord = (PriorityRecord)baseRecord;
        // Masking with 0xff drops the upper flag bits: a priority of 0x0203 gives mode 3, and a
        // negative byte such as -2 gives 254.
        renderer.getDevice().setPixelOffsetMode(offsetRecord.getPriority() & 0xff);
    }
}
