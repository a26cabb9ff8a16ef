/*
 * Writes EMF+ records by pairing each record with its handler from EmfPlusRecordCodecs and letting
 * the inherited RecordWriter drive each write. It supplies the 12-byte header layout and the rule
 * for filling in the two size fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.plus;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfparse.RecordWriter;

/// <summary>
/// EMF+ records writer
/// </summary>
public class EmfPlusRecordWriter extends RecordWriter<EmfPlusRecord> {
    @Override
    public int getHeaderSize() {
        // type, flags, size and data size
        return 12;
    }

    public EmfPlusRecordWriter(BinaryWriter writer, Counter2 ctx) {
        super(writer, ctx);
    }

    public void writeRecords(EmfPlusRecord[] records) {
        EmfPlusRecord record;
        int count = (records).length;
        for (int index = 0; !(index >= count); index += 1) {
            record = records[index];
            // Records are written in array order, and a type with no registered handler is written
            // by the default handler.
            writeRecord(EmfPlusRecordCodecs.getCodec(record.getType()), record);
        }
    }

    @Override
    protected void writeHeader(BinaryWriter writer, EmfPlusRecord data) {
        // Two 16-bit fields followed by two 32-bit fields make 12 bytes, written in the same order
        // EmfPlusRecordCodec.readHeader reads them.
        writer.writeInt16(data.getType());
        writer.writeInt16(data.getFlags());
        writer.writeInt32(data.getSize());
        writer.writeInt32(data.getDataSize());
    }

    @Override
    protected void setRecordSize(EmfPlusRecord data, int dataSize) {
        // Example: 16 data bytes give a size of 28 and a data size of 16.
        data.setSize(dataSize + getHeaderSize());
        data.setDataSize(dataSize);
    }
}
