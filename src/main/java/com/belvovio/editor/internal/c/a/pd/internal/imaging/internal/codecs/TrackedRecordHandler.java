/*
 * Reads and writes a record whose payload is one int32, held as value1 of a TextRecord.
 * parseRecord returns the typed record through record[0], and configure writes value1 back, so a
 * parsed record round-trips as the same four bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Handles {int} records
 */
public class TrackedRecordHandler extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        // Built from the generic object in element 0. The int32 read next becomes value1.
        TextRecord record1 = new TextRecord(record[0]);
        record1.setValue1(reader.readInt32());

        // Element 0 carries the result to the caller. No check is made on the value, so parsing
        // always succeeds.
        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        // The cast expects the TextRecord form produced by parseRecord.
        TextRecord textRecord = TypeHelper.cast(record, TextRecord.class);
        writer.writeInt32(textRecord.getValue1());
    }
}
