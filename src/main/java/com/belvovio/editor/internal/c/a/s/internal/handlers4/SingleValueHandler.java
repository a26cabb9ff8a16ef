/*
 * Reads a record whose body is a single stack index and stores it on an EmfPlusRestore2 that
 * replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRestore2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class SingleValueHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final EmfPlusRestore2 restore = new EmfPlusRestore2(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // The index is read as an unsigned 32-bit value and is the only field, so the record body
        // is 4 bytes.
        restore.setStackIndex(reader.readUInt32());

        record[0] = restore;
        return true;
    }
}
