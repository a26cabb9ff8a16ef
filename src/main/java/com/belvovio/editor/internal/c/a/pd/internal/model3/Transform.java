package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents a drawing element transformation.
/// </summary>
public class Transform extends Stroke2 {
    /**
     * There is no no-argument constructor, so every instance needs an explicit index, scale and
     * offset.
     */
    private int index;
    private double scale;
    private double offset;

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
    /// Gets or sets the scale ranging from 0 to 1.
    /// </summary>
    public double getScale() {
        return scale;
    }

    public void setScale(double value) {
        scale = value;
    }

    /// <summary>
    /// Gets or sets the movement relative to the primary position.
    /// </summary>
    public double getOffset() {
        return offset;
    }

    public void setOffset(double value) {
        offset = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Transform" /> class.
    /// </summary>
    /// <param name="resource">The resource index.</param>
    /// <param name="scale">The scale value.</param>
    /// <param name="offset">The offset value.</param>
    public Transform(int resource, double scale, double offset) {
        index = resource;
        // Not clamped, so values outside 0 to 1 are stored as given.
        this.scale = scale;
        this.offset = offset;
    }
}
