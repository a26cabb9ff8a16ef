/*
 * Mutable holder of tuning values for rate-distortion compression. The constructor loads fixed
 * defaults, the getters and setters expose them, and getDiscretizedBppMax derives an integer bit
 * budget from two of them. Minimum quality, maximum pixel value and the PSNR ceiling are final.
 * Silent mode and the DC clamp can be changed only from inside this package.
 */
package com.belvovio.editor.internal.c.a.i.imageoptions;

/**
 * Settings for rate-distortion compression.
 */
public class RdOptimizerSettings {

    /**
     * Because this is false, silentMode starts off.
     */
    private static final boolean enabled = false;
    private static final int defaultBppScale = 1000;
    private static final int defaultMaxQ = 100;
    private static final int defaultQualityStep = 3;
    private static final double defaultBppMax = 1.0;
    /**
     * The cast turns 60.0 into 60.
     */
    private static final int defaultPsnrMax = (int) 60.0;
    private final int minQ;
    private int bppScale;
    private double bppMax;
    private int maxQ;
    private final int maxPixelValue;
    private final int psnrMax;
    /**
     * Set here rather than in the constructor, so it starts at 3.
     */
    private int qualityStep = defaultQualityStep;
    private int dcClamp;
    private boolean silentMode;

    /**
     * Defaults: bppScale 1000, bppMax 1.0, maxQ 100, minQ 1, dcClamp 12, maxPixelValue 255 and
     * psnrMax 60.
     */
    public RdOptimizerSettings() {
        maxPixelValue = 255;
        bppScale = defaultBppScale;
        maxQ = defaultMaxQ;
        minQ = 1;
        silentMode = enabled;
        psnrMax = defaultPsnrMax;
        bppMax = defaultBppMax;
        dcClamp = 12;
    }

    /**
     * A multiplication factor made on bit per pixel
     */
    public int getBppScale() {
        return bppScale;
    }

    public void setBppScale(int value) {
        bppScale = value;
    }

    /**
     * Maximum bit per pixel.
     */
    public double getBppMax() {
        return bppMax;
    }

    public void setBppMax(double value) {
        bppMax = value;
    }

    /**
     * Maximum quality value
     */
    public int getMaxQ() {
        return maxQ;
    }

    /**
     * There is no check against minQ, so maxQ can be set below 1.
     */
    public void setMaxQ(int value) {
        maxQ = value;
    }

    /**
     * Minimum quality value
     */
    public int getMinQ() {
        return minQ;
    }

    public int getMaxPixelValue() {
        return maxPixelValue;
    }

    public int getPsnrMax() {
        return psnrMax;
    }

    /**
     * Multiplies, then truncates toward zero. The defaults give 1000 * 1.0 = 1000, while a bppMax
     * of 0.0125 gives 12.5, returned as 12. Products beyond the int range clamp to
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    public int getDiscretizedBppMax() {
        return (int) (bppScale * bppMax);
    }

    public int getQualityStep() {
        return qualityStep;
    }

    public void setQualityStep(int value) {
        qualityStep = value;
    }

    /**
     * Max magnitude of DC coeffs for compression.
     */
    public int getDcClamp() {
        return dcClamp;
    }

    void setDcClamp(int dcClamp) {
        this.dcClamp = dcClamp;
    }

    boolean getSilentMode() {
        return silentMode;
    }

    void setSilentMode(boolean value) {
        silentMode = value;
    }

    /**
     * Returns new instance of the {@link RdOptimizerSettings}.
     */
    public static RdOptimizerSettings create() {
        return new RdOptimizerSettings();
    }
}
