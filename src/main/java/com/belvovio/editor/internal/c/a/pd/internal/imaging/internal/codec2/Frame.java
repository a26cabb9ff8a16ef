/*
 * Stores a frame's width, height, depth, stride, size, offset, timestamp and two ArrayFactory
 * references as plain mutable properties. Nothing here derives or checks one value against
 * another, for example size against width, height and stride, so any caller that needs them
 * consistent must keep them consistent itself. A Frame holds an array of Timeline slices, and
 * RecordHeader holds arrays of Frame.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayFactory;

public class Frame {

    private int width;
    private int height;
    private int depth;
    private int stride;
    private long size;
    private long offset;
    /**
     * Null until setSlices is called. The array is kept by reference, so later writes into the
     * caller's array change this Frame's slices.
     */
    private Timeline[] slices;
    private long timestamp;
    private ArrayFactory primary;
    private ArrayFactory secondary;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public Timeline[] getSlices() {
        return slices;
    }

    public void setSlices(Timeline[] slices) {
        this.slices = slices;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ArrayFactory getPrimary() {
        return primary;
    }

    public void setPrimary(ArrayFactory primary) {
        this.primary = primary;
    }

    public ArrayFactory getSecondary() {
        return secondary;
    }

    public void setSecondary(ArrayFactory secondary) {
        this.secondary = secondary;
    }
}
