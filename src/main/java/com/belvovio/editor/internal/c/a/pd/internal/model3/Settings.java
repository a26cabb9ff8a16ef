package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents the non-ideality settings of an image.
/// </summary>
public class Settings extends Model {

    private int count;
    /**
     * Default 10.0, set in the constructor; the setter accepts any value, including one below the
     * threshold.
     */
    private double limit;
    private double ratio;
    private double angle;
    private double threshold;

    /// <summary>
    /// Gets or sets the depths count.
    /// </summary>
    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    /// <summary>
    /// Gets or sets the maximum factor to use to
    /// reduce the number of depths in the drawing.
    /// </summary>
    public double getLimit() {
        return limit;
    }

    public void setLimit(double value) {
        limit = value;
    }

    /// <summary>
    /// Gets or sets the factor used to proportionally adjust
    /// the depths count relative to prioritized depth override weighting.
    /// </summary>
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double value) {
        ratio = value;
    }

    /// <summary>
    /// Gets or sets the depth offset angle, in degrees, used for depth offset vector.
    /// </summary>
    public double getAngle() {
        return angle;
    }

    public void setAngle(double value) {
        angle = value;
    }

    /// <summary>
    /// Gets or sets a lower depth threshold for considering offsets.
    /// </summary>
    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double value) {
        threshold = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Settings" /> class.
    /// </summary>
    /// <param name="count">The depths count.</param>
    public Settings(int count) {
        // The count is stored unchecked. The other four fields get the same defaults whatever
        // count is passed.
        this.count = count;

        // default values:
        limit = 10.0;     // max limit
        ratio = 2.0;      // multiplication factor
        angle = 60.0;     // offset angle
        threshold = 0.5;  // lower threshold for depth offset
    }

    public Settings() {
        // Equivalent to new Settings(5): count 5, limit 10.0, ratio 2.0, angle 60.0 and threshold
        // 0.5.
        this(5);
    }
}
