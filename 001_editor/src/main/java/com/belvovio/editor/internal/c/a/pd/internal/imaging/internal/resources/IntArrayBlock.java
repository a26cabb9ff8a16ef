/*
 * Writes a short count followed by that many ints as a record of kind 1069. The count and the
 * array are set separately. Both the size and the written data follow the count field, not the
 * array's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class IntArrayBlock extends EncodedRecord {
    private short count;
    private int[] entries;

    public IntArrayBlock() {
        this.setKind((short) 1069);
    }

    @Override
    public int getPayloadSize() {
        // Two bytes for the count plus four per entry, so a count of 3 gives 2 + 12 = 14.
        return 2 + 4 * this.count;
    }

    @Override
    public int getExtraSize() {
        return 7;
    }

    public short getCount() {
        return this.count;
    }

    public void setCount(short value) {
        this.count = value;
    }

    public int[] getEntries() {
        return this.entries;
    }

    public void setEntries(int[] value) {
        this.entries = value;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        int count = this.count;
        container.write(ByteConverter2.getBytes((short) count));
        int[] elems = this.getEntries();

        // Reads the first count elements of the array. setEntries must supply at least count
        // values or the index goes out of bounds, and any extra elements are not written.
        for (int i = 0; i < count; ++i) {
            container.write(ByteConverter2.getBytes(elems[i]));
        }

    }
}
