package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A set of value ranges in x and y; contains matches a value against either list.
 */
class RangeSpan implements Bounded {
    private double[] xRanges;
    private double[] yRanges;
    private double low;
    private double high;

    /**
     * The arrays are copied, so later changes to the caller's arrays don't affect this span. A
     * null array stays null.
     */
    public RangeSpan(double[] xRanges, double[] yRanges, double low, double high) {
        if (xRanges != null) {
            this.xRanges = (double[]) xRanges.clone();
        }

        if (yRanges != null) {
            this.yRanges = (double[]) yRanges.clone();
        }

        this.low = low;
        this.high = high;
    }

    /**
     * Returns the stored copy itself, so writes through it change this span.
     */
    public double[] getXRanges() {
        return this.xRanges;
    }

    public double[] getYRanges() {
        return this.yRanges;
    }

    public double getLow() {
        return this.low;
    }

    public double getHigh() {
        return this.high;
    }

    // Ranges are stored as consecutive pairs of bounds.
    @Override
    public boolean contains(double value) {
        double[] ranges;
        // Each pair may be given in either order and is widened by minStep on both sides: pair 10,
        // 20 with minStep 2 matches 8 through 22. Both arrays must be non-null and of even length.
        for (int i = 0; i < (ranges = this.xRanges).length; ++i) {
            if (value >= ranges[i] - RasterSettings.getInstance().getMinStep() && value <= ranges[i + 1] + RasterSettings.getInstance().getMinStep() || value <= ranges[i] + RasterSettings.getInstance().getMinStep() && value >= ranges[i + 1] - RasterSettings.getInstance().getMinStep()) {
                return true;
            }

            ++i;
        }

        for (int i = 0; i < (ranges = this.yRanges).length; ++i) {
            if (value >= ranges[i] - RasterSettings.getInstance().getMinStep() && value <= ranges[i + 1] + RasterSettings.getInstance().getMinStep() || value <= ranges[i] + RasterSettings.getInstance().getMinStep() && value >= ranges[i + 1] - RasterSettings.getInstance().getMinStep()) {
                return true;
            }

            ++i;
        }

        return false;
    }

    @Override
    public double adjust(double value) {
        return value;
    }
}
