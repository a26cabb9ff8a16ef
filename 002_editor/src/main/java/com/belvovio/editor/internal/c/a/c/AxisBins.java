package com.belvovio.editor.internal.c.a.c;

/**
 * Defines an axis bins.
 */
public class AxisBins {

    /**
     * Used only to mark the chart modified; every setter below does this before changing any
     * field.
     */
    private final Chart chart;
    private boolean byCategory = false;
    private boolean automatic = true;
    private double width;
    private int count;
    private double overflow;
    private double underflow;
    private boolean overflowAutomatic = true;
    private boolean underflowAutomatic = true;
    /**
     * Both modes start true; setWidth and setCount each leave exactly one of them true.
     */
    private boolean countMode = true;
    private boolean widthMode = true;
    private boolean overflowSet = false;
    private boolean underflowSet = false;

    AxisBins(Chart chart)
    {
        this.chart = chart;
    }

    boolean isOverflowAutomatic() {
        return overflowAutomatic;
    }

    boolean isUnderflowAutomatic() {
        return underflowAutomatic;
    }

    boolean isCountMode() {
        return countMode;
    }

    boolean isWidthMode() {
        return widthMode;
    }

    /** Returns true if by category. */
    public boolean isByCategory() {
        return byCategory;
    }

    /** Sets the true if by category. */
    public void setByCategory(boolean byCategory) {
        // Every setter marks the chart with the same flag 0x10, even when the new value equals the
        // old one.
        this.chart.modificationTracker.markModified(0x10);

        this.byCategory = byCategory;
    }

    /** Returns true if automatic. */
    public boolean isAutomatic() {
        return automatic;
    }

    /** Sets the true if automatic. */
    public void setAutomatic(boolean automatic) {
        // Does not touch countMode or widthMode, so turning automatic back on keeps the last
        // chosen mode.
        this.chart.modificationTracker.markModified(0x10);

        this.automatic = automatic;
    }

    /** Returns the width of bins. */
    public double getWidth() {
        return width;
    }

    /**
     * Sets a width of bins. Switches the bins from automatic to width mode.
     */
    public void setWidth(double value) {
        this.chart.modificationTracker.markModified(0x10);

        // The previous count is kept, so a later setCount switches back without losing it.
        this.width = value;
        this.automatic = false;
        this.countMode = false;
        this.widthMode = true;
    }

    /** Returns the number of bins. */
    public int getCount() {
        return count;
    }

    /**
     * Sets the number of bins. Switches the bins from automatic to count mode.
     */
    public void setCount(int value) {
        this.chart.modificationTracker.markModified(0x10);

        // The previous width is kept, so a later setWidth switches back without losing it.
        this.count = value;
        this.automatic = false;
        this.countMode = true;
        this.widthMode = false;
    }

    /** Returns the overflow bin value. */
    public double getOverflow() {
        return overflow;
    }

    /**
     * Sets the overflow bin value.
     */
    public void setOverflow(double value) {
        this.chart.modificationTracker.markModified(0x10);

        // Sets both overflowAutomatic false and overflowSet true; resetOverflow only undoes the
        // first.
        this.overflow = value;
        this.overflowAutomatic = false;
        this.overflowSet = true;
    }

    /** Returns the underflow bin value. */
    public double getUnderflow() {
        return underflow;
    }

    /**
     * Sets the underflow bin value.
     */
    public void setUnderflow(double value) {
        this.chart.modificationTracker.markModified(0x10);

        this.underflow = value;
        this.underflowAutomatic = false;
        this.underflowSet = true;
    }

    boolean isOverflowSet() {
        return this.overflowSet;
    }

    void setOverflowSet(boolean overflowSet) {
        // Unlike setOverflow, this leaves overflowAutomatic and the stored value unchanged.
        this.chart.modificationTracker.markModified(0x10);

        this.overflowSet = overflowSet;
    }

    boolean isUnderflowSet() {
        return this.underflowSet;
    }

    void setUnderflowSet(boolean underflowSet) {
        this.chart.modificationTracker.markModified(0x10);

        this.underflowSet = underflowSet;
    }

    /** Automatically determines the overflow bin value. */
    public void resetOverflow() {
        this.chart.modificationTracker.markModified(0x10);

        // The stored overflow value and overflowSet stay as they were.
        this.overflowAutomatic = true;
    }

    /** Automatically determines the underflow bin value. */
    public void resetUnderflow() {
        this.chart.modificationTracker.markModified(0x10);

        this.underflowAutomatic = true;
    }

}
