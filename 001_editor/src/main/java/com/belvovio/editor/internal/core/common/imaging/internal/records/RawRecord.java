/*
 * Keeps a record body as raw bytes, copied out of the buffer by read and copied back by write,
 * which returns the offset just past them.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.records;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

import java.io.IOException;

/**
 * Record that keeps its contents as raw bytes.
 */
public class RawRecord extends Record {
    private byte[] data;
    private int declaredSize;

    /**
     * data stays null until read, so getSize or write before read throws NullPointerException; the
     * declared size set here can differ from the byte count that read takes.
     */
    public RawRecord(int recordSize) {
        this.declaredSize = recordSize;
        this.data = null;
    }

    @Override
    public void read(byte[] buffer, int offset, int recordSize) throws MetafileException, IOException {
        data = new byte[recordSize];
        // Copy data from buffer
        for (int i = 0; i < recordSize; i++) {
            data[i] = buffer[offset + i];
        }
    }

    @Override
    public int getDeclaredSize() {
        return declaredSize;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        // Copy data to buffer
        for (int i = 0; i < data.length; i++) {
            buffer[offset + i] = data[i];
        }
        return offset + data.length;
    }
}
