package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Record node that stores a count and three byte buffers.
 */
public class MultiBufferNode extends DataRecord {
    /**
     * Count value.
     */
    private int count;

    /**
     * First buffer bytes.
     */
    private byte[] keyBytes;

    /**
     * Second buffer bytes.
     */
    private byte[] valueBytes;

    /**
     * Third buffer bytes.
     */
    private byte[] dataBytes;

    /**
     * Creates node from existing node.
     *
     * @param record Node.
     */
    public MultiBufferNode(ColorRecord record) {
        // All three buffers start null and count starts at zero until their setters run.
        super(record);
    }

    /**
     * Gets count value.
     *
     * @return Count value.
     */
    public final int getCount() {
        return count;
    }

    /**
     * Sets count value.
     *
     * @param value Count value.
     */
    public final void setCount(int value) {
        // Stored as given; no check ties count to the length of any buffer.
        count = value;
    }

    /**
     * Sets first buffer bytes.
     *
     * @param value First buffer bytes.
     */
    public final void setKeyBytes(byte[] value) {
        keyBytes = value;
    }

    /**
     * Sets second buffer bytes.
     *
     * @param value Second buffer bytes.
     */
    public final void setValueBytes(byte[] value) {
        valueBytes = value;
    }

    /**
     * Gets third buffer bytes.
     *
     * @return Third buffer.
     */
    public final byte[] getDataBytes() {
        return dataBytes;
    }

    /**
     * Sets third buffer bytes.
     *
     * @param value Third buffer bytes.
     */
    public final void setDataBytes(byte[] value) {
        // Buffers are kept by reference, so changes to the passed array stay visible through
        // getDataBytes.
        dataBytes = value;
    }
}
