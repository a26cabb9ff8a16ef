/*
 * Holds a body of one 32-bit integer: read loads it, setValue replaces it, and write stores it
 * back, so getSize is fixed at 4 bytes.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.baserecords;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.io.IOException;

/**
 * Base class for records with a single Int32 parameter.
 */
public abstract class IntRecord extends Record {

    protected int value;

    @Override
    public void read(byte[] buffer, int offset, int recordSize) throws MetafileException, IOException {
        // Only the four bytes at offset are read; recordSize is not checked, so longer bodies are
        // not consumed here.
        this.value = ByteUtil.readInt(buffer, offset);
    }

    @Override
    public int getSize() {
        return 4;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        ByteUtil.writeInt(buffer, offset, this.value);
        offset += 4;
        return offset;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
