/*
 * Holds a body of one Rectangle read from and written as 16 bytes; write returns offset + 16, e.g.
 * 40 becomes 56.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.baserecords;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base class for records with a Rect parameter.
 */
public abstract class RectRecord extends Record {

    protected Rectangle bounds;

    @Override
    public void read(byte[] buffer, int offset, int recordSize) throws MetafileException, IOException {
        // Only the 16 bytes at offset are read; recordSize is not used, so any bytes past them are
        // left to the caller.
        this.bounds = ByteUtil.readRect(buffer, offset);
        offset += 16;
    }

    @Override
    public int getSize() {
        return 16;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        ByteUtil.writeRect(buffer, offset, this.bounds);
        offset += 16;
        return offset;
    }
}
