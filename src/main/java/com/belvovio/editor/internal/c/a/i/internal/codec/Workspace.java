/*
 * Scratch state with grid dimensions, value bounds, a lazily created byte buffer and two arrays,
 * of Chunks and Records, that grow on demand. getBuffer and getValue give the same 16384-byte
 * array once it exists, while getSample and getRecord extend their arrays to reach the requested
 * index and fill every new slot with a fresh object. Existing entries survive growth, so a Chunk
 * or Record obtained earlier stays the one stored at its index.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.providers.ValueProvider;

import java.util.Arrays;

public class Workspace implements ValueProvider<byte[]> {
    /**
     * Null until the first getSample or ensureSamples call; the array only grows and never
     * shrinks.
     */
    private Chunk[] samples;
    private Record[] records;
    /**
     * Allocated only by getBuffer, which getValue also goes through.
     */
    private byte[] buffer;
    private int columns;
    private int rows;
    private int channels;
    private int flags;
    private long minValue;
    private long maxValue;
    private long lowerBound;
    private long upperBound;
    private long total;

    /**
     * Gets the buffer, allocating it on first use.
     *
     */
    public final byte[] getBuffer() {
        if (buffer != null) {
            return buffer;
        }
        // The size is fixed and does not depend on columns, rows or channels; later calls return
        // this same array.
        byte[] create = new byte[16384];
        buffer = create;
        return create;
    }


    /**
     * Gets and sets the columns.
     *
     */
    public final int getColumns() {
        return columns;
    }

    public final void setColumns(int value) {
        columns = value;
    }




    /**
     * Gets and sets the rows.
     *
     */
    public final int getRows() {
        return rows;
    }

    public final void setRows(int value) {
        rows = value;
    }




    /**
     * Gets and sets the channels.
     *
     */
    public final int getChannels() {
        return channels;
    }


    public final void setChannels(int value) {
        channels = value;
    }




    /**
     * Gets and sets the flags.
     *
     */
    public final int getFlags() {
        return flags;
    }


    public final void setFlags(int value) {
        flags = value;
    }




    /**
     * Gets and sets the min value.
     *
     */
    public final long getMinValue() {
        return minValue;
    }


    public final void setMinValue(long value) {
        minValue = value;
    }




    /**
     * Gets and sets the max value.
     *
     */
    public final long getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(long value) {
        maxValue = value;
    }




    /**
     * Gets and sets the lower bound.
     *
     */
    public final long getLowerBound() {
        return lowerBound;
    }

    public final void setLowerBound(long value) {
        lowerBound = value;
    }




    /**
     * Gets and sets the upper bound.
     *
     */
    public final long getUpperBound() {
        return upperBound;
    }

    public final void setUpperBound(long value) {
        upperBound = value;
    }




    /**
     * Gets and sets the total.
     *
     */
    public final long getTotal() {
        return total;
    }


    public final void setTotal(long value) {
        total = value;
    }






    /**
     * Gets the sample at the index, growing the array as needed.
     *
     */
    public final Chunk getSample(int index) {
        // On first use the array is made exactly index + 1 long; getSample(3) on a fresh Workspace
        // creates four Chunks at indices 0 to 3.
        if (samples == null) {
            samples = new Chunk[index + 1];
            for (int i = 0; i <= index; i++) {
                samples[i] = new Chunk();
            }
        } else if (samples.length < index + 1) {
            // Growth is to exactly index + 1: with length 2, getSample(4) keeps the two existing
            // Chunks and adds new ones at 2, 3 and 4, giving length 5. A negative index throws an
            // exception.
            int oldLength = samples.length;
            samples = Arrays.copyOf(samples, index + 1);
            for (int i = oldLength; i <= index; i++) {
                samples[i] = new Chunk();
            }
        }
        return samples[index];
    }

    /**
     * Gets the record at the index, growing the array as needed.
     *
     */
    public final Record getRecord(int index) {
        // Same growth rule as getSample, applied to Record entries.
        if (records == null) {
            records = new Record[index + 1];
            for (int i = 0; i <= index; i++) {
                records[i] = new Record();
            }
        } else if (records.length < index + 1) {
            int oldLength = records.length;
            records = Arrays.copyOf(records, index + 1);
            for (int i = oldLength; i <= index; i++) {
                records[i] = new Record();
            }
        }
        return records[index];
    }


    /**
     * Makes sure indices 0 through size exist, so the array ends at least size + 1 long; size 0 on
     * a fresh Workspace yields one Chunk.
     */
    private void ensureSamples(int size) {
        if (samples == null) {
            samples = new Chunk[size + 1];
            for (int i = 0; i <= size; i++) {
                samples[i] = new Chunk();
            }
        } else if (samples.length < size + 1) {
            int oldLength = samples.length;
            samples = Arrays.copyOf(samples, size + 1);
            for (int i = oldLength; i <= size; i++) {
                samples[i] = new Chunk();
            }
        }
    }

    /**
     * Same as ensureSamples but for records; the parameter only serves as the highest index to
     * fill.
     */
    private void ensureRecords(int samplesToSkip) {
        if (records == null) {
            records = new Record[samplesToSkip + 1];
            for (int z = 0; z <= samplesToSkip; z++) {
                records[z] = new Record();
            }
        } else if (records.length < samplesToSkip + 1) {
            int originalLength = records.length;
            records = Arrays.copyOf(records, samplesToSkip + 1);
            for (int z = originalLength; z <= samplesToSkip; z++) {
                records[z] = new Record();
            }
        }
    }


    @Override
    public Object getValue() {
        return getBuffer();
    }
}
