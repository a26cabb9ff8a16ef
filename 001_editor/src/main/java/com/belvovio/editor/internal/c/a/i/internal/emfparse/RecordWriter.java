/*
 * Abstract base that frames binary records: each record body is serialized into a reusable
 * in-memory buffer, padded to a four-byte boundary, and written to the output after a header
 * defined by the subclass. Subclasses supply the header size, the header layout and how the total
 * size is stored in the record, while serializers report through the shared Counter2 whether a
 * record is written, skipped or rejected.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfparse;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.Sizeable;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.handlers.RecordSerializer;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Abstract writer for binary records.
/// </summary>
public abstract class RecordWriter<T extends Sizeable> {
    /**
     * Counter shared with the serializers; writeRecord reads its count after each record is
     * serialized.
     */
    protected Counter2 state;
    protected StreamContainer stream;
    protected BinaryWriter writer;

    private final Stream stm;
    private final MemoryStream memoryStream;
    private final BinaryWriter memoryWriter;

    public abstract int getHeaderSize();

    /**
     * Wraps the container's system stream for headers and bodies and starts with a fresh counter.
     */
    public RecordWriter(StreamContainer docStm) {
        stream = docStm;
        stm = stream.getSystemStream();
        writer = new BinaryWriter(stm);
        memoryStream = new MemoryStream();
        memoryWriter = new BinaryWriter(memoryStream);
        state = new Counter2();
    }

    /**
     * Writes through an existing writer and shares the caller's counter; no StreamContainer is
     * kept, so stream stays null.
     */
    public RecordWriter(BinaryWriter recWriter, Counter2 context){
        writer = recWriter;
        stm = writer.getBaseStream();
        stream = null;
        memoryStream = new MemoryStream();
        memoryWriter = new BinaryWriter(memoryStream);
        state = context;
    }

    protected abstract void writeHeader(BinaryWriter writer, T rec);

    protected abstract void setRecordSize(T record, int size);

    protected boolean writeRecord(RecordSerializer<T> writer, T record) {
        // Drops the previous record's bytes so that the reused buffer holds only this record's
        // body.
        memoryStream.setLength(0);
        writer.write(record, memoryWriter, state);

        boolean added = false;
        // Count 0 writes the record and returns true, 1 throws, and 2 resets the count to 0 and
        // skips the record; any other value still writes the record but returns false.
        switch (state.count) {
            case 0:
                added = true;
                break;
            case 1:
                throw new EmfException("Internal writer error.");
            case 2:
                state.count = 0;
                return false;
        }

        int length = (int)memoryStream.getPosition();
        int fourByteAlignedLen = length;
        // A 13-byte body has an alignment of 1, so it is padded to 16 and followed by three zero
        // bytes; the record size becomes 16 plus the header size.
        int alignment = length % 4;
        if (alignment != 0) {
            fourByteAlignedLen += 4 - alignment;
        }
        setRecordSize(record, fourByteAlignedLen);
        // Checks that setRecordSize added exactly the header size to the aligned length.
        Trace.assertTrue(record.getSize() - fourByteAlignedLen == getHeaderSize());
        writeHeader(this.writer, record);

        byte[] buffer = memoryStream.toArray();
        // Only the serialized length is copied from the buffer; the padding bytes are written
        // separately below.
        stm.write(buffer, 0, length);
        
        if (alignment != 0) {
            for (int i = 0; i < 4 - alignment; i++) {
                stm.writeByte((byte) 0);
            }
        }
        return added;
    }
}
