/*
 * Handles one record by casting it to its record type, turning the counter field into a colour and
 * clearing the device the renderer exposes; nothing is kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.IntCounterRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ Clear (0x4009): fills the whole drawing surface with the ARGB colour of the record.
 */
public class Record4009Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // A record of any other type makes this cast throw ClassCastException.
        IntCounterRecord clearRecord = (IntCounterRecord)baseRecord;
        // getCounter holds the packed colour, so 0xFF0000FF reads as alpha 0xFF and blue 0xFF.
        renderer.getDevice().clear(Color2.fromArgb(clearRecord.getCounter()));
    }
}
