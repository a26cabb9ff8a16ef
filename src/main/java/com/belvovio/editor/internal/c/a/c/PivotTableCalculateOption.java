package com.belvovio.editor.internal.c.a.c;

/**
 * Defines options for calculating a pivot table.
 */
public class PivotTableCalculateOption {

    /**
     * Both refresh flags default to false.
     */
    private boolean refreshData;

    /**
     * Indicates whether to refresh data.
     */
    public boolean getRefreshData() {
        return this.refreshData;
    }

    public void setRefreshData(boolean value) {
        this.refreshData = value;
    }

    private boolean refreshCharts;

    /**
     * Indicates whether to refresh charts on data refreshing.
     */
    public boolean getRefreshCharts() {
        return this.refreshCharts;
    }

    public void setRefreshCharts(boolean value) {
        this.refreshCharts = value;
    }


    /**
     * Defines pivot item type.
     */
    public int getReserveMissingPivotItemType() {
        // Any int is stored and returned unchanged, with no validation.
        return reserveMissingPivotItemType;
    }

    public void setReserveMissingPivotItemType(int value) {
        reserveMissingPivotItemType = value;
    }

    /**
     * Defaults to 0.
     */
    private int reserveMissingPivotItemType = 0;


}
