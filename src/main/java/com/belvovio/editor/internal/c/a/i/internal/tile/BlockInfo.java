/*
 * Mutable record of a block's start row, start column and size, with partition type kept private
 * behind an unchecked getter and setter.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class BlockInfo {
    private byte partitionType;
    public int startRow;
    public int startCol;
    public int blockSize;

    public final byte getPartitionType() {
        return partitionType;
    }

    public final void setPartitionType(byte value) {
        partitionType = value;
    }
}
