/*
 * Holds one offset-indexed block: an entry count, a mode byte, count + 1 offsets, the data bytes,
 * the source positions where the block started and ended, and an optional owning FontContext.
 * BlockReader fills it from a source, BlockWriter builds it from appended byte arrays, and
 * BlockEncoder writes it out.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class EncodedBlock {
    private int count;
    private byte mode;
    private int[] offsets;
    private byte[] data;
    private long dataStart;
    private long dataEnd;
    private FontContext owner;

    public EncodedBlock() {
    }


    EncodedBlock(FontContext owner) {
        this.owner = owner;
    }

    public long getDataStart() {
        return dataStart;
    }

    public void setDataStart(long dataStart) {
        this.dataStart = dataStart;
    }

    public long getDataEnd() {
        return dataEnd;
    }

    public void setDataEnd(long dataEnd) {
        this.dataEnd = dataEnd;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    FontContext getOwner() {
        return owner;
    }

    // Skips following zero offsets to find the length of the entry at index.
    public void findRunLength(int index, int[] start, int[] length) {
        int next = index + 1;
        while (next < getCount() && getOffsets()[next] == 0) {
            next++;
        }
        // Results go into the one-element arrays. With offsets [1, 4, 0, 9] and count 3, index 1
        // skips the zero at index 2, so length is 9 - 4 = 5 and start is 4 - 1 = 3.
        length[0] = getOffsets()[next] - getOffsets()[index];
        start[0] = getOffsets()[index] - 1;
    }
}
