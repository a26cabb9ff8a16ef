/*
 * Wraps the record in reader[0] as a WindowRecord whose value is one integer read from the stream.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.WindowRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Window record reader.
 * 
 */
public class WindowRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        WindowRecord record = new WindowRecord(reader[0]);
        // Nothing else is consumed from the stream. The new record overwrites slot 0, and the
        // method always returns true.
        record.setValue(new BinaryReader2(source).readInt());
        reader[0] = record;
        return true;
    }
}
