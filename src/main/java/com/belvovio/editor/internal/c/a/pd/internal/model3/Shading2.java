package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents an overriding effect for the background.
/// </summary>
public class Shading2 extends Weighted {
    private int steps;
    private double opacity;

    /// <summary>
    /// Gets or sets a number of luminance steps.
    /// </summary>
    public int getSteps() {
        return steps;
    }

    public void setSteps(int value) {
        steps = value;
    }

    /// <summary>
    /// Gets or sets a thickness of the quantization mask.
    /// </summary>
    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double value) {
        opacity = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Shading2" /> class.
    /// </summary>
    /// <param name="steps">A number of luminance steps.</param>
    /// <param name="opacity">A thickness of the quantization mask.</param>
    public Shading2(int steps, double opacity) {
        // Neither value is range-checked; zero or negative steps are kept.
        this.steps = steps;
        this.opacity = opacity;
    }

    /**
     * Leaves steps 0 and opacity 0.0, while weight 1.0 and mode 0 come from Weighted.
     */
    public Shading2() {
    }
}
