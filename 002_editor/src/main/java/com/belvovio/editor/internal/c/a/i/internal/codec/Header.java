/*
 * Mutable record of a count, offset, stride, length, position, size, flags, scale and an array of
 * Slices, with only getters and setters.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

public class Header {
    private int count;
    private int offset;
    private int stride;
    private int length;
    private long position;
    /**
     * Null until setBlocks is called; getBlocks returns the stored array itself, so element writes
     * by a caller are seen by every holder of this Header.
     */
    private Slice[] blocks;
    /**
     * Like position, a long, while count, offset, stride and length are int; all numeric fields
     * start at zero.
     */
    private long size;
    private int flags;
    private float scale;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public Slice[] getBlocks() {
        return blocks;
    }

    public void setBlocks(Slice[] blocks) {
        this.blocks = blocks;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
