/*
 * Indexed record that bundles a raw byte array with integer bookkeeping (length, offset, capacity,
 * mode, count), an int index array and a list of Color chunks. Nothing here ties length, offset or
 * capacity to the real size of the byte array; keeping them consistent is up to the code that
 * fills the record. The array and list getters and setters pass the same objects in and out, so
 * callers share them with the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.c.Color;

public class BufferRecord extends BaseRecord {
    /**
     * The getter returns this array object itself, so writes into it change the record's data.
     */
    private byte[] bytes;
    private int length;
    private int offset;
    private int capacity;
    private int mode;
    private int count;
    private int[] indices;

    /**
     * Held by reference like the arrays; setChunks(null) is accepted and getChunks then returns
     * null.
     */
    private ObjectList<Color> chunks;

    public final byte[] getBytes() {
        return bytes;
    }

    public final void setBytes(byte[] value) {
        bytes = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final int getCapacity() {
        return capacity;
    }

    public final void setCapacity(int value) {
        capacity = value;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final int[] getIndices() {
        return indices;
    }

    public final void setIndices(int[] value) {
        indices = value;
    }

    public final ObjectList<Color> getChunks() {
        return chunks;
    }

    public final void setChunks(ObjectList<Color> value) {
        chunks = value;
    }


    /**
     * Nulls the byte array, index array and chunk list so this record no longer keeps them
     * reachable; the integer fields keep their last values and stay readable.
     */
    @Override
    protected void releaseManagedResources() {
        bytes = null;
        indices = null;
        chunks = null;
    }
}
