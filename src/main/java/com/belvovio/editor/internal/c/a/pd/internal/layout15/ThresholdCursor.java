package com.belvovio.editor.internal.c.a.pd.internal.layout15;

/**
 * Tracks an offset within a list of thresholds and reports the distance
 * from that offset to the next threshold beyond it.
 */
public class ThresholdCursor
{
    private int offset = 0;
    private int index = 0;

    private int[] thresholds;

    public ThresholdCursor(int[] thresholds)
    {
        this.thresholds = thresholds;
    }

    /**
     * Returns the gap from the offset to the first threshold above it, or -1 when none is left.
     * Passed thresholds are skipped for good, so moving backward never revisits them. Example:
     * {10,20} at offset 15 gives 5.
     */
    public int nextDistance()
    {
        while (this.index < this.thresholds.length)
        {
            if (this.thresholds[this.index] > this.offset)
                return this.thresholds[this.index] - this.offset;
            this.index++;
        }
        return -1;
    }

    public boolean hasRemaining()
    {
        while (this.index < this.thresholds.length)
        {
            if (this.thresholds[this.index] > this.offset)
                return true;
            this.index += 1;
        }
        return false;
    }

    public void moveBy(int distance)
    {
        offset += distance;
    }
}
