package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents a circular arrangement of element positions.
/// </summary>
public class Spacing extends Stroke2 {
    /**
     * Neither the constructor nor the setter checks the range, so negative values are kept.
     */
    private int index;
    private double scale;

    /// <summary>
    /// Gets or sets the resource index.
    /// </summary>
    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    /// <summary>
    /// Gets or sets the value that is
    /// used to calculate the radius of the rotational symmetry.
    /// </summary>
    public double getScale() {
        return scale;
    }

    public void setScale(double value) {
        scale = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Spacing" /> class.
    /// </summary>
    /// <param name="resource">The resource index.</param>
    /// <param name="scale">The scale value.</param>
    public Spacing(int resource, double scale) {
        index = resource;
        this.scale = scale;
    }

    /**
     * Leaves index 0 and scale 0.0, while width, miter limit and dashed keep the Stroke2 defaults.
     */
    public Spacing() {
    }
}
