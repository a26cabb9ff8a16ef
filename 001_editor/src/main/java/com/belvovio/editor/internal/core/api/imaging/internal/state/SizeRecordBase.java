/*
 * Reads and writes an eight-byte width/height pair through ByteUtil's dimension helpers and lets
 * callers replace it with setSize; subclasses add the record type and playback.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.awt.Dimension;
import java.io.IOException;

/**
 * Base for records that hold a single width/height pair.
 */
public abstract class SizeRecordBase extends Record {
    /**
     * Null until read, a subclass constructor or setSize sets it.
     */
    protected Dimension size;

    @Override
    public void read(byte[] reader, int offset, int recordSize) throws MetafileException, IOException {
        size = ByteUtil.readDimension(reader, offset);
    }

    @Override
    public int getSize()
    {
        return 8;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        ByteUtil.writeDimension(data, offset, size);
        // Returns offset + 8 whatever the width and height are.
        offset += 8;
        return offset;
    }

    public void setSize(Dimension value)
    {
        // Keeps the given object, so later changes to it show through in write and playback.
        size = value;
    }
}
