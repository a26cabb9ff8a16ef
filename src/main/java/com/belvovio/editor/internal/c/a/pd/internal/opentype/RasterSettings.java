/*
 * Holds one process-wide set of changeable tuning values that PathRasterizer reads at each step:
 * snapping and overlap toggles, edge epsilon, gap tolerance, line step size and curve sample
 * count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class RasterSettings {
    /**
     * Created when the class loads, so getInstance never returns null; a setter call changes
     * behaviour for every rasterizer at once.
     */
    private static RasterSettings INSTANCE = new RasterSettings();
    private boolean snapEnabled = true;
    private boolean overlapCheck = true;
    private boolean clipFlag;
    private boolean adjustGaps;
    private boolean roundEnds;
    /**
     * Added to or subtracted from a snapped edge so that it sits just inside the zone or bar.
     */
    private double epsilon;
    private double maxLen;
    private double minStep;
    /**
     * Serves twice: it is subtracted when lengths are trimmed, and it is the tolerance for
     * matching partner points by y and by gap.
     */
    private double gap;
    /**
     * Increment per line sample, in the same units as path coordinates before pixel scaling.
     */
    private double stepSize;
    /**
     * Stored as a double, but rasterCurve truncates it to int, so 100.7 gives 100 samples.
     */
    private double sampleCount;

    public static RasterSettings getInstance() {
        return INSTANCE;
    }

    /**
     * snapEnabled and overlapCheck start true at their declarations; here clipping and drawing are
     * also switched on, and round-ends off.
     */
    private RasterSettings() {
        this.epsilon = 0.01D;
        this.maxLen = 10.0D;
        this.minStep = 2.0D;
        this.gap = 5.0D;
        this.clipFlag = true;
        this.adjustGaps = true;
        this.roundEnds = false;
        this.stepSize = 1.0D;
        this.sampleCount = 100.0D;
    }

    public double getStepSize() {
        return this.stepSize;
    }

    public void setStepSize(double stepSize) {
        this.stepSize = stepSize;
    }

    public double getSampleCount() {
        return this.sampleCount;
    }

    public void setSampleCount(double sampleCount) {
        this.sampleCount = sampleCount;
    }

    public double getEpsilon() {
        return this.epsilon;
    }

    public void setEpsilon(double epsilon) {
        this.epsilon = epsilon;
    }

    public double getMaxLen() {
        return this.maxLen;
    }

    public void setMaxLen(double maxLen) {
        this.maxLen = maxLen;
    }

    public double getMinStep() {
        return this.minStep;
    }

    public void setMinStep(double minStep) {
        this.minStep = minStep;
    }

    public double getGap() {
        return this.gap;
    }

    public void setGap(double gap) {
        this.gap = gap;
    }

    public boolean isSnapEnabled() {
        return this.snapEnabled;
    }

    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    public boolean isOverlapCheck() {
        return this.overlapCheck;
    }

    public void setOverlapCheck(boolean overlapCheck) {
        this.overlapCheck = overlapCheck;
    }

    public boolean isClipFlag() {
        return this.clipFlag;
    }

    public void setClipFlag(boolean clipFlag) {
        this.clipFlag = clipFlag;
    }

    public boolean isAdjustGaps() {
        return this.adjustGaps;
    }

    public void setAdjustGaps(boolean adjustGaps) {
        this.adjustGaps = adjustGaps;
    }

    public boolean isRoundEnds() {
        return this.roundEnds;
    }

    public void setRoundEnds(boolean roundEnds) {
        this.roundEnds = roundEnds;
    }
}
