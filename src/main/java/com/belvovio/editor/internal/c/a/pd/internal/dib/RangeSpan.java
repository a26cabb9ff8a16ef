/*
 * ImageRecord spanning two ends, each given either by an attached DataBlock or by a raw int, with
 * a short flag word for each end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

public class RangeSpan extends ImageRecord {

    private DataBlock start;
    private int startValue;
    private DataBlock end;
    private int endValue;
    private short startFlags;
    private short endFlags;

    public RangeSpan() {
    }

    public RangeSpan(DataBlock start, DataBlock end) {
        this.start = start;
        this.end = end;
    }

    /**
     * An attached block wins: with RangeSpan(a, null), setStartValue(5) has no visible effect and
     * this returns a.getId(), while getEndValue returns whatever setEndValue stored. The
     * no-argument constructor leaves both blocks null, so the raw values are used.
     */
    public int getStartValue() {
        return start != null ? start.getId() : startValue;
    }

    public void setStartValue(int value) {
        startValue = value;
    }

    public int getEndValue() {
        return end != null ? end.getId() : endValue;
    }

    public void setEndValue(int value) {
        endValue = value;
    }

    public short getStartFlags() {
        return startFlags;
    }

    public void setStartFlags(short value) {
        startFlags = value;
    }

    public short getEndFlags() {
        return endFlags;
    }

    public void setEndFlags(short value) {
        endFlags = value;
    }
}
