package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents the base type for weighted settings.
/// </summary>
public abstract class Weighted extends Model {
    /**
     * Starts at 1.0 rather than 0, so subclasses built without setting it carry weight 1.0.
     */
    private double weight = 1.0;
    private int mode;

    /// <summary>
    /// Gets or sets the weighting factor that is used for override multipliers.
    /// </summary>
    public double getWeight() {
        return weight;
    }

    public void setWeight(double value) {
        weight = value;
    }

    /// <summary>
    /// Gets or sets the masking mode.
    /// </summary>
    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Weighted" /> class.
    /// </summary>
    public Weighted() {
        // Zero is also the Java default; this only makes the initial mode explicit.
        mode = 0;
    }
}
