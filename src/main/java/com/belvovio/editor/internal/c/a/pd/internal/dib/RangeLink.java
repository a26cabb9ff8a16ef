package com.belvovio.editor.internal.c.a.pd.internal.dib;

public class RangeLink extends ImageRecord {

    private DataBlock start;
    private int startValue;
    private DataBlock end;
    private int endValue;

    public RangeLink() { }

    public RangeLink(DataBlock start, DataBlock end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Gets start value.
     *
     * @return Range start.
     */
    public int getStartValue() {
        // When a start block was supplied its value wins, and setStartValue has no visible effect.
        return this.start != null ? this.start.getId() : this.startValue;
    }

    /**
     * Sets start value.
     *
     * @param value Range start.
     */
    public void setStartValue(int value) {
        startValue = value;
    }

    /**
     * Gets end value.
     *
     * @return Range end.
     */
    public int getEndValue() {
        // Likewise, a supplied end block overrides endValue.
        return this.end != null ? this.end.getId() : this.endValue;
    }

    /**
     * Sets end value.
     *
     * @param value Range end.
     */
    public void setEndValue(int value) {
        endValue = value;
    }
}
