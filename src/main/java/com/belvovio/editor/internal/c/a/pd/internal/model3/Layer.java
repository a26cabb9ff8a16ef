package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents a marker for postponing into a drawing.
/// </summary>
public class Layer extends Model {
    private int level;

    /// <summary>
    /// Gets or sets the layer number.
    /// </summary>
    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Layer" /> class.
    /// </summary>
    /// <param name="level">The initial depth of the drawing.</param>
    public Layer(int level) {
        // Stored as given with no range check, so zero or negative levels are kept.
        this.level = level;
    }
}
