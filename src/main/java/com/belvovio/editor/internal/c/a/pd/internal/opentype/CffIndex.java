package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * One CFF INDEX as IndexReader reads it: the item count, the offset size, count + 1 offsets (1-based,
 * relative to the byte before the data) and the data bytes, with the stream positions of its first
 * and last byte.
 */
class CffIndex {
    private long position;
    private int count;
    private byte offSize;
    private int[] offsets;
    private byte[] data;
    private long endPosition;

    public void setPosition(long value) {
        this.position = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public byte getOffSize() {
        return offSize;
    }

    public void setOffSize(byte value) {
        this.offSize = value;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public void setOffsets(int[] value) {
        this.offsets = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    public void setEndPosition(long value) {
        this.endPosition = value;
    }

    /**
     * The start of item index in getData() and its length: offsets are 1-based, so item i runs from
     * offsets[i] - 1 up to offsets[i + 1] - 1.
     */
    public void getItemRange(int index, int[] offset, int[] length) {
        offset[0] = offsets[index] - 1;
        length[0] = offsets[index + 1] - offsets[index];
    }
}
