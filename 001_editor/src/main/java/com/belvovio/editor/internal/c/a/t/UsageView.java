/*
 * Holds the detail-header and timescale display settings of a usage-style view on top of the View
 * base, and implements TimescaleSettings through plain field accessors. Both constructors run
 * applyDefaults after the base constructor. Every new instance therefore starts with the details
 * header repeated on all rows, short header names shown, the header column shown and
 * alignDetailsData at 2. The three timescale tiers stay null and the size percentage stays 0 until
 * they are set.
 */
package com.belvovio.editor.internal.c.a.t;

public abstract class UsageView extends View implements TimescaleSettings {
    /**
     * Goes through View(int), which runs View's own defaults before storing uid; only then are
     * this class's defaults applied.
     */
    UsageView(int uid) {
        super(uid);

        applyDefaults();
    }

    /**
     * Leaves uid at 0, because View's no-argument constructor runs implicitly before
     * applyDefaults.
     */
    protected UsageView() {
        applyDefaults();
    }

    public final int getAlignDetailsData() {
        return alignDetailsData;
    }

    public final void setAlignDetailsData(int value) {
        alignDetailsData = value;
    }
    private int alignDetailsData;

    /**
     * Get or set the &quot;Bottom Timescale Tier&quot; setting
     */
    @Override
    public final TimescaleTier getBottomTimescaleTier() {
        return bottomTimescaleTier;
    }

    @Override
    public final void setBottomTimescaleTier(TimescaleTier value) {
        bottomTimescaleTier = value;
    }
    private TimescaleTier bottomTimescaleTier;

    public final boolean getDisplayDetailsHeaderColumn() {
        return displayDetailsHeaderColumn;
    }

    public final void setDisplayDetailsHeaderColumn(boolean value) {
        displayDetailsHeaderColumn = value;
    }
    private boolean displayDetailsHeaderColumn;

    public final boolean getDisplayShortDetailHeaderNames() {
        return displayShortDetailHeaderNames;
    }

    public final void setDisplayShortDetailHeaderNames(boolean value) {
        displayShortDetailHeaderNames = value;
    }
    private boolean displayShortDetailHeaderNames;

    /**
     * Get or set the &quot;Middle Timescale Tier&quot; setting
     */
    @Override
    public final TimescaleTier getMiddleTimescaleTier() {
        return middleTimescaleTier;
    }

    @Override
    public final void setMiddleTimescaleTier(TimescaleTier value) {
        middleTimescaleTier = value;
    }
    private TimescaleTier middleTimescaleTier;

    /**
     * Header will be repeated on all rows.
     */
    public final boolean getRepeatDetailsHeaderOnAllRows() {
        return repeatDetailsHeaderOnAllRows;
    }

    public final void setRepeatDetailsHeaderOnAllRows(boolean value) {
        repeatDetailsHeaderOnAllRows = value;
    }
    private boolean repeatDetailsHeaderOnAllRows;

    /**
     * Get or set the &quot;Timescale size&quot; setting
     */
    @Override
    public final int getTimescaleSizePercentage() {
        return timescaleSizePercentage;
    }

    @Override
    public final void setTimescaleSizePercentage(int value) {
        timescaleSizePercentage = value;
    }
    /**
     * Stored as given with no range check.
     */
    private int timescaleSizePercentage;

    /**
     * Get or set the &quot;Top Timescale Tier&quot; setting
     */
    @Override
    public final TimescaleTier getTopTimescaleTier() {
        return topTimescaleTier;
    }

    @Override
    public final void setTopTimescaleTier(TimescaleTier value) {
        topTimescaleTier = value;
    }
    private TimescaleTier topTimescaleTier;

    /**
     * Private and called only from the constructors. It writes through the final setters, so no
     * subclass override can skip or alter these starting values.
     */
    private void applyDefaults() {
        setRepeatDetailsHeaderOnAllRows(true);
        setDisplayShortDetailHeaderNames(true);
        setDisplayDetailsHeaderColumn(true);
        setAlignDetailsData(2);
    }
}
