package com.belvovio.editor.internal.records;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.io.BinaryStreamWriter;
import com.belvovio.editor.internal.io.DataStream;

public abstract class RecordSerializer {

    /**
     * Writes the type masked to 16 bits, then flags, size and data size.
     */
    public static void writeHeader(EmfPlusRecord record, DataStream stream) {
        BinaryStreamWriter writer = new BinaryStreamWriter(stream);
        writer.writeShort(record.getType() & 0xFFFF);
        writer.writeShort(record.getFlags());
        writer.writeInt(record.getSize());
        writer.writeInt(record.getDataSize());
    }

    /**
     * The body follows the header. Header plus body must not exceed getSize().
     */
    public abstract void writeBody(EmfPlusRecord el, DataStream reader);

}
