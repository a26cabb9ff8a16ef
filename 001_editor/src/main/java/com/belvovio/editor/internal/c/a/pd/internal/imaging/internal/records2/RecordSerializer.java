/*
 * Reads and writes FormatInfo records: integer fields, a transform through TransformIo, and a name
 * converted with TextEncoding.getEncoding. The reader works out how many name bytes to take from
 * its own position, while the writer adds the name bytes after the fields with no length in front.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Contains methods for record serialization
 */
public final class RecordSerializer {
    private RecordSerializer() {
    }

    /**
     * Read record from binary reader
     *
     * @param reader Binary reader
     * @return Record
     */
    public static FormatInfo readRecord(BinaryReader2 reader) {
        // The record is assumed to start 8 bytes before the reader's current position.
        long recordStartPosition = reader.getStream().getPosition() - 8;
        FormatInfo record = new FormatInfo();

        record.setPitchValue(reader.readInt32());
        record.setTable2(reader.readInt32());
        record.setPitch(reader.readInt32());
        record.setColorDepth(reader.readInt32());
        record.setTable(TransformIo.readTransform(reader));
        record.setChannels(reader.readInt32());
        record.setQuality(reader.readInt32());
        record.setStride(reader.readInt32());

        // The name length is taken as 8 plus the bytes that the fields and the transform consumed,
        // and not from a stored count.
        int read = (int) (reader.getStream().getPosition() - recordStartPosition);
        if (read > 0) {
            byte[] data = reader.readByteArray(read);
            String name = TextEncoding.getEncoding().decode(data);
            record.setName(name);
        }
        return record;
    }

    /**
     * Write record to binary writer
     *
     * @param writer BInary writer
     * @param record Record to write
     */
    public static void writeRecord(BinaryWriter writer, FormatInfo record) {
        writer.writeInt32(record.getPitch());
        writer.writeInt32(record.getTable2());
        writer.writeInt32(record.getPitchValue());
        writer.writeInt32(record.getColorDepth());
        TransformIo.writeTransform(writer, record.getTable());
        writer.writeInt32(record.getChannels());
        writer.writeInt32(record.getQuality());
        writer.writeInt32(record.getStride());
        // The name bytes follow the fields directly; if encoding gives null, nothing is written
        // after the stride.
        byte[] data = TextEncoding.getEncoding().encode(record.getName());

        if (data != null) {
            writer.writeBytes(data, 0, data.length);
        }
    }
}
