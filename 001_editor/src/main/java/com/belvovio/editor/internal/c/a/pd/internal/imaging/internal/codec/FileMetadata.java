/*
 * Holds one mutable record of eleven long values, a reference to an IntRasterBuffer and an int of
 * flags, with one plain getter and setter for each field. Each setter stores its argument
 * unchanged and each getter returns the stored value. Nothing here checks ranges, keeps the values
 * consistent with each other, or guards against access from more than one thread.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;

/**
 * Record of eleven {@code long} values, an owner buffer and flags.
 */
public class FileMetadata {
    /**
     * No constructor assigns the fields, so on a new instance every long reads 0, owner reads null
     * and flags reads 0 until the matching setter runs. A caller therefore cannot tell an unset
     * value from one explicitly set to 0.
     */
    private long startTime;
    private long endTime;
    private long createdTime;
    private long modifiedTime;
    private long accessedTime;
    private long byteCount;
    private long pageCount;
    private long blockCount;
    private long rowBytes;
    private long totalBytes;
    private long writtenBytes;
    /**
     * setOwner keeps the passed reference itself, so this record and the caller share the same
     * buffer object. null is accepted.
     */
    private IntRasterBuffer owner;
    private int flags;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getAccessedTime() {
        return accessedTime;
    }

    public void setAccessedTime(long accessedTime) {
        this.accessedTime = accessedTime;
    }

    public long getByteCount() {
        return byteCount;
    }

    public void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public long getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(long blockCount) {
        this.blockCount = blockCount;
    }

    public long getRowBytes() {
        return rowBytes;
    }

    public void setRowBytes(long rowBytes) {
        this.rowBytes = rowBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getWrittenBytes() {
        return writtenBytes;
    }

    public void setWrittenBytes(long writtenBytes) {
        this.writtenBytes = writtenBytes;
    }

    public IntRasterBuffer getOwner() {
        return owner;
    }

    public void setOwner(IntRasterBuffer owner) {
        this.owner = owner;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * setFlags replaces the whole int at once, so to change a single bit, read getFlags, combine
     * the bits, then set the result.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }
}
