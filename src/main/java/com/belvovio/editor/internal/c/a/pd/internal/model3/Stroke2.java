package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents the base type for all drawings.
/// </summary>
public abstract class Stroke2 extends Model {
    /**
     * The constructor assigns these same values again and runs after the initializers, so a
     * changed default must be changed in both places or the constructor value wins.
     */
    private double width = 0.007;
    private double miterLimit = 1.15;
    private boolean dashed = false;
    /**
     * Never set by the constructor, so smooth starts false.
     */
    private boolean smooth;

    /// <summary>
    /// Gets or sets the horizontal modulation factor.
    /// </summary>
    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    /// <summary>
    /// Gets or sets the miter limit of a joined lines.
    /// </summary>
    public double getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(double value) {
        miterLimit = value;
    }

    /// <summary>
    /// Gets or sets a value indicating
    /// whether the drawing is partitioned into dashes.
    /// </summary>
    public boolean isDashed() {
        return dashed;
    }

    public void setDashed(boolean value) {
        dashed = value;
    }

    /// <summary>
    /// Gets or sets a value indicating whether smooth lines must be used.
    /// </summary>
    public boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean value) {
        smooth = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Stroke2" /> class.
    /// </summary>
    protected Stroke2() {
        // Default values:
        miterLimit = 1.15;  // Miter limit
        width = 0.007;      // Width
        dashed = false;
    }
}
