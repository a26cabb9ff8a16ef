/*
 * Copies the data byte array of a RawDataRecord into the stream, with no count or other field
 * written before it.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.RawDataRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes the record's raw data.
 */
public class UnsignedValueWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // A source that is not a RawDataRecord fails this cast with ClassCastException.
        RawDataRecord record = (RawDataRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        out.writeBytes(record.getData());
    }
}
