/*
 * Wraps the record in reader[0] as an ImageRecord without reading anything from the stream. source
 * is ignored, and the method always returns true.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ImageRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Image record reader.
 * 
 */
public class ImageRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        reader[0] = new ImageRecord(reader[0]);
        return true;
    }
}
