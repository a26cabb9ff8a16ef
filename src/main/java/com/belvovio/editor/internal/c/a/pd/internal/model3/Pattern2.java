package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents the ideality settings that are connected with the Moire pattern.
/// </summary>
public class Pattern2 extends Weighted {
    private int tile;
    private double phase;

    /// <summary>
    /// Gets or sets the tile index.
    /// </summary>
    public int getTile() {
        return tile;
    }

    public void setTile(int value) {
        tile = value;
    }

    /// <summary>
    /// Gets or sets the phase offset.
    /// </summary>
    public double getPhase() {
        return phase;
    }

    public void setPhase(double value) {
        phase = value;
    }

    /// <summary>
    /// Initializes a new instance of <see cref="Pattern2" /> class.
    /// </summary>
    /// <param name="tile">The tile index.</param>
    /// <param name="phase">The phase offset.</param>
    public Pattern2(int tile, double phase) {
        // Neither value is range-checked.
        this.tile = tile;
        this.phase = phase;
    }

    /**
     * Leaves tile 0 and phase 0.0, while weight 1.0 and mode 0 come from Weighted.
     */
    public Pattern2() {
    }
}
