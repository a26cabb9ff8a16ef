/*
 * Base for record body writers. The static writeHeader writes the fields every record shares
 * (type, flags, size and data size, in that order), and each subclass's writeBody writes what
 * follows, which is the order RecordStreamWriter calls them in.
 */
package com.belvovio.editor.internal.records;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class RecordSerializer {

    public static void writeHeader(EmfPlusRecord2 record, SeekableStream stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        // Masking with 0xFFFF widens the type to int without sign extension; for example,
        // (short)0x8001 becomes 32769 rather than -32767.
        writer.writeShort(record.getType() & 0xFFFF);
        writer.writeShort(record.getFlags());
        writer.writeInt(record.getSize());
        writer.writeInt(record.getDataSize());
    }

    public abstract void writeBody(EmfPlusRecord2 el, SeekableStream reader);

}
