package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.SizedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.ObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Buffers each record's payload in memory so its padded length is known before the header is
 * written.
 */
public abstract class AbstractRecordWriter<T extends SizedRecord> {
    /**
     * The output stream
     */
    private final Stream2 output;
    private final MemoryStream2 buffer;
    private final BinaryWriter bufferWriter;
    /**
     * The current writing operation host and status.
     */
    protected WriteContext state;
    /**
     * The current writing stream.
     */
    protected StreamContainer2 stream;
    /**
     * The writer
     */
    protected BinaryWriter writer;

    public abstract int getHeaderSize();

    /**
     * Initializes a new instance of the {@link AbstractRecordWriter} class.
     *
     * @param stream The target stream
     */
    public AbstractRecordWriter(StreamContainer2 stream) {
        this.stream = stream;
        output = stream.getBaseStream();
        writer = new BinaryWriter(output);
        buffer = new MemoryStream2();
        bufferWriter = new BinaryWriter(buffer);
        state = new WriteContext();
    }

    /**
     * Initializes a new instance of the {@link AbstractRecordWriter} class.
     *
     * @param writer The output writer
     * @param state  The writing operation data
     */
    public AbstractRecordWriter(BinaryWriter writer, WriteContext state) {
        // stream stays null here. Code that seeks through stream, such as RecordWriter's header
        // patching, needs the other constructor.
        this.writer = writer;
        output = writer.getStream();
        stream = null;
        buffer = new MemoryStream2();
        bufferWriter = new BinaryWriter(buffer);
        this.state = state;
    }

    /**
     * Writes the record header.
     *
     * @param writer The output writer.
     * @param record The record from whom take information.
     */
    protected abstract void writeBody(BinaryWriter writer, T record);

    protected abstract void setRecordSize(T record, int size);

    /**
     * Writes the current record.
     *
     * @param handler The record data handler
     * @param record  The record object
     * @return True representing if the record is written or not.
     * @throws ObjectException An internal error occurred
     */
    protected boolean writeRecord(ObjectWriter<T> handler, T record) {
        // The buffer is reused, so it is emptied first; otherwise the previous payload would be
        // written again.
        buffer.setLength(0L);
        handler.configure(record, bufferWriter, state);
        boolean result = false;
        // Status 0 writes the record, 1 throws, and 2 skips it and resets the status. Any other
        // value still writes the record but returns false.
        switch (state.status) {
            case 0: {
                result = true;
                break;
            }

            case 1: {
                throw new ObjectException("Internal writer error.");
            }

            case 2: {
                state.status = 0;
                return false;
            }
        }

        // align size to four byte-boundary
        int length = (int) buffer.getPosition();
        int padded = length;
        int remainder = padded % 4;
        if (remainder != 0)
            padded += (4 - remainder);
        setRecordSize(record, padded);

        // Confirms that setRecordSize added exactly the header size to the padded length.
        Diagnostics.assertTrue((record.getSize() - padded) == this.getHeaderSize());

        // The header must go out before the payload; both constructors make writer and output
        // target the same stream.
        writeBody(writer, record);
        byte[] bytes = buffer.toArray();
        // Only the real payload bytes are copied. The padding is written separately below.
        output.write(bytes, 0, length);

        // writes align bytes
        if (remainder != 0) {
            for (int j = 0; j < (4 - remainder); j++) {
                output.writeByte((byte) 0);
            }
        }
        return result;
    }
}
