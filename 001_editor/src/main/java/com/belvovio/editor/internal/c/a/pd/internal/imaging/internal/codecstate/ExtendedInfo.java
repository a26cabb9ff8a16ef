/*
 * Bundles long-valued statistics and timestamps with four preallocated long arrays, all exposed
 * through getters and setters that neither copy nor check anything. Every instance allocates its
 * arrays in field initializers, so they are not null unless a setter stores null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;

public class ExtendedInfo {
    private long creationTime;
    private long modificationTime;
    private long fileSize;
    private long blockCount;
    private long minValue;
    private long maxValue;
    private long sum;
    private long checksum;
    /**
     * Long.TYPE is the primitive long class, so the allocator is asked for a long[] of 97
     * elements; samples and histogram share that length, and the cast fails at construction if the
     * allocator returns another type.
     */
    private long[] samples = (long[]) AllocatorFactory.getAllocator(1).newArray(Long.TYPE, 97L);
    private long[] histogram = (long[]) AllocatorFactory.getAllocator(1).newArray(Long.TYPE, 97L);
    private long total;
    private int count;
    /**
     * indexes and ranks are each requested with length 33, independent of the 97-element arrays
     * above; nothing in this class keeps count or total in step with how many entries are used.
     */
    private long[] indexes = (long[]) AllocatorFactory.getAllocator(1).newArray(Long.TYPE, 33L);
    private long[] ranks = (long[]) AllocatorFactory.getAllocator(1).newArray(Long.TYPE, 33L);

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(long modificationTime) {
        this.modificationTime = modificationTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(long blockCount) {
        this.blockCount = blockCount;
    }

    public long getMinValue() {
        return minValue;
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public long getSum() {
        return sum;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    /**
     * The getter returns the live array, not a copy, so callers that fill samples write straight
     * into this object; the same holds for histogram, indexes and ranks.
     */
    public long[] getSamples() {
        return samples;
    }

    public void setSamples(long[] samples) {
        this.samples = samples;
    }

    public long[] getHistogram() {
        return histogram;
    }

    public void setHistogram(long[] histogram) {
        this.histogram = histogram;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long[] getIndexes() {
        return indexes;
    }

    public void setIndexes(long[] indexes) {
        this.indexes = indexes;
    }

    public long[] getRanks() {
        return ranks;
    }

    public void setRanks(long[] ranks) {
        this.ranks = ranks;
    }
}
