/*
 * Replaces the record in reader[0] with a ValueFormat whose value is the single integer read from
 * the stream.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ValueFormat;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Offset record reader.
 * 
 */
public class OffsetRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        ValueFormat format = new ValueFormat(reader[0]);
        // A new BinaryReader2 is made just for this one read and nothing else is consumed here.
        // The method always returns true.
        format.setValue(new BinaryReader2(source).readInt());
        reader[0] = format;
        return true;
    }
}
