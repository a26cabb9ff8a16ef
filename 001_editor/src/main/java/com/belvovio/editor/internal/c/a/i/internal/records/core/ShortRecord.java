/*
 * Holds a single short as a 2-byte payload that parse reads, write stores and remapIndices can
 * pass through the base class's index table.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.core;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.io.IOException;

/**
 * Base class for metafile records with short data fields
 */
public abstract class ShortRecord extends BaseRecord {

    /**
     * Short data field value
     */
    protected short value;

    /**
     * Constructor
     */
    protected ShortRecord() {
    }

    /**
     * Constructor
     */
    protected ShortRecord(int value) {
        // The int is narrowed to short, so 70000 is stored as 4464.
        this.value = (short) value;
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) throws MetafileException, IOException {
        value = ByteUtil.readShort(buffer, pos);
    }

    @Override
    public int getRecordType() {
        // Gives 0, the value of RECORD_TYPE_0, unless a subclass overrides it.
        return 0;
    }

    @Override
    public void remapIndices(int[] indices) {
        // Treats the value as an object index; a value outside the table keeps its old value.
        value = remapIndex(indices, value);
    }

    @Override
    public int getDataSize() {
        return 2;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        ByteUtil.writeShort(buffer, pos, value);
        pos += 2;
        return pos;
    }

    /**
     * Gets field value
     */
    public short getValue() {
        return value;
    }
}
