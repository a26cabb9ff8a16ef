/*
 * Wraps the record in reader[0] as a PaletteEntryRecord and sets its value from one integer read
 * from the stream.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PaletteEntryRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Palette entry record reader.
 * 
 */
public class PaletteEntryRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        PaletteEntryRecord record = new PaletteEntryRecord(reader[0]);
        // Only this integer is read. The new record then overwrites slot 0 of the in-out array,
        // and the method always returns true.
        record.setValue(new BinaryReader2(source).readInt());
        reader[0] = record;
        return true;
    }
}
