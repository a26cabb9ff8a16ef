/*
 * Casts the record, masks its trigger value to one byte and passes it to the device as the text
 * antialias setting; nothing else changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.TriggerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetTextRenderingHint (0x401F): the text rendering hint is the low flag byte.
 */
public class Record401FHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        TriggerRecord hintRecord = (TriggerRecord)baseRecord;
        // The & 0xff keeps bits 0 to 7, so values range from 0 to 255; a trigger of 0x0105 gives
        // 5, and a byte of -1 gives 255.
        renderer.getDevice().setTextAntialiasMode(hintRecord.getTrigger() & 0xff);
    }
}
