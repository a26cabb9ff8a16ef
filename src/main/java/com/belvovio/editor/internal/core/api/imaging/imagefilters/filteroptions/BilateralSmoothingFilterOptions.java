package com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions;

/**
 * Smoothing (Bilateral) filter options
 */
public class BilateralSmoothingFilterOptions extends FilterOptionsBase {
    private int size;
    private double spatialFactor;
    private double spatialPower;
    private double colorFactor;
    private double colorPower;

    /**
     * Only the mask size comes from the caller. The four weighting values always start at these
     * fixed defaults.
     */
    public BilateralSmoothingFilterOptions(int size) {
        this.size = size;
        this.spatialFactor = 10.0;
        this.spatialPower = 2.0;
        this.colorFactor = 60.0;
        this.colorPower = 0.5;
    }

    /**
     * The default mask size is 5.
     */
    public BilateralSmoothingFilterOptions() {
        this(5);
    }

    /**
     * Gets the smoothing mask size
     */
    public int getSize() {
        return this.size;
    }

    /**
     * Sets the smoothing mask size
     */
    public void setSize(int value) {
        // No range check, so zero or negative sizes are stored as they are.
        this.size = value;
    }

    /**
     * Gets the spatial factor
     */
    public double getSpatialFactor() {
        return this.spatialFactor;
    }

    /**
     * Sets the spatial factor
     */
    public void setSpatialFactor(double value) {
        this.spatialFactor = value;
    }

    /**
     * Gets the spatial power
     */
    public double getSpatialPower() {
        return this.spatialPower;
    }

    /**
     * Sets the spatial power
     */
    public void setSpatialPower(double value) {
        this.spatialPower = value;
    }

    /**
     * Gets the color factor
     */
    public double getColorFactor() {
        return this.colorFactor;
    }

    /**
     * Sets the color factor
     */
    public void setColorFactor(double value) {
        this.colorFactor = value;
    }

    /**
     * Gets the color power
     */
    public double getColorPower() {
        return this.colorPower;
    }

    /**
     * Sets the color power
     */
    public void setColorPower(double value) {
        this.colorPower = value;
    }
}
