package com.belvovio.editor.internal.c.a.i.internal.codec;

public class Record {
    private long index;
    private double ratio;
    private long capacity;
    private long limit;

    /**
     * Gets and sets the index.
     */
    public long getIndex() {
        // Masking again keeps the result in the range 0 to 4294967295.
        return index & 0xffffffffL;
    }

    /**
     * Only the low 32 bits are kept, so the index acts as an unsigned 32-bit value. Example:
     * setIndex(-1) stores and returns 4294967295.
     */
    public void setIndex(long value) {
        index = value & 0xffffffffL;
    }




    /**
     * Gets and sets the ratio.
     */
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double value) {
        ratio = value;
    }




    /**
     * Gets and sets the capacity.
     */
    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long value) {
        capacity = value;
    }



    /**
     * Gets and sets the limit.
     */
    public long getLimit() {
        return limit;
    }

    public void setLimit(long value) {
        limit = value;
    }
}
