package com.belvovio.editor.internal.c.a.c;

public class PivotNumbericRangeGroupSettings extends PivotFieldGroupSettings {
    @Override
    public int getType() {
        // Type code 2 marks numeric range grouping.
        return 2;
    }

    /**
     * Reads the numeric range group settings from the first item.
     */

    PivotNumbericRangeGroupSettings(PivotGroupItemData[] pivotItems) {
        // Only the first item's range is read. An empty array throws
        // ArrayIndexOutOfBoundsException.
        PivotRangeInfo rangeInfo = pivotItems[0].group.rangeInfo;
        this.start = rangeInfo.start;
        this.end = rangeInfo.end;
        this.interval = rangeInfo.getInterval();
    }

    private double start;

    /**
     * Start of the range.
     */
    public double getStart() {
        return start;
    }


    private double end;

    /**
     * End of the range.
     */
    public double getEnd() {
        return end;
    }


    private double interval;

    /**
     * Interval of the range.
     */
    public double getInterval() {
        return interval;
    }
}
