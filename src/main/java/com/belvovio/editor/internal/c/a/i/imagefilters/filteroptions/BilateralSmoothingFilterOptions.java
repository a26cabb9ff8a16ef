/*
 * Stores a kernel size plus spatial and color factor and power values for a bilateral smoothing
 * filter. Every constructor ends in the size constructor, which sets the four weighting defaults.
 * All fields stay mutable through setters that accept any value.
 */
package com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions;

import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;

public class BilateralSmoothingFilterOptions extends FilterOptionsBase {
    private int size;
    private double spatialFactor;
    private double spatialPower;
    private double colorFactor;
    private double colorPower;

    /**
     * Fixed defaults are spatialFactor 10, spatialPower 2, colorFactor 60 and colorPower 0.5.
     * Unlike the Gaussian options, size is kept without odd-size normalization.
     */
    public BilateralSmoothingFilterOptions(int size) {
        this.size = size;
        this.spatialFactor = 10.0D;
        this.spatialPower = 2.0D;
        this.colorFactor = 60.0D;
        this.colorPower = 0.5D;
    }

    public BilateralSmoothingFilterOptions() {
        // With no size given, the size defaults to 5.
        this(5);
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int value) {
        this.size = value;
    }

    public double getSpatialFactor() {
        return this.spatialFactor;
    }

    public void setSpatialFactor(double value) {
        this.spatialFactor = value;
    }

    public double getSpatialPower() {
        return this.spatialPower;
    }

    public void setSpatialPower(double value) {
        this.spatialPower = value;
    }

    public double getColorFactor() {
        return this.colorFactor;
    }

    public void setColorFactor(double value) {
        this.colorFactor = value;
    }

    public double getColorPower() {
        return this.colorPower;
    }

    public void setColorPower(double value) {
        this.colorPower = value;
    }
}
