package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate;

/**
 * Contains properties describing a dashed line pattern.
 */
public class DashPattern {

    /**
     * Gets an array of values that specify the lengths of the dashes and gaps in a dashed line.
     */
    /**
     * Sets an array of values that specify the lengths of the dashes and gaps in a dashed line.
     */
    private float[] dashes = new float[0];

    /**
     * Gets the distance into the dash pattern at which the line actually starts.
     */
    /**
     * Sets the distance into the dash pattern at which the line actually starts.
     */
    private float dashPhase = 0;

    /**
     * Initializes a new instance of the `DashPattern` class.
     */
    public DashPattern() {
    }

    /**
     * Gets an array of values that specify the lengths of the dashes and gaps in a dashed line.
     *
     * @return The lengths of the dashes and gaps in a dashed line.
     */
    public final float[] getDashes() {
        // This returns the stored array itself, so changing its elements changes this pattern.
        return dashes;
    }

    /**
     * Sets an array of values that specify the lengths of the dashes and gaps in a dashed line.
     *
     * @param value The lengths of the dashes and gaps in a dashed line.
     */
    public final void setDashes(float[] value) {
        // The reference is stored without copying. Null is accepted, and deepCopy keeps it null.
        dashes = value;
    }

    /**
     * Gets the distance into the dash pattern at which the line actually starts.
     *
     * @return The distance into the dash pattern at which the line actually starts.
     */
    public final float getDashPhase() {
        return dashPhase;
    }

    /**
     * Sets the distance into the dash pattern at which the line actually starts.
     *
     * @param value The distance into the dash pattern at which the line actually starts.
     */
    public final void setDashPhase(float value) {
        dashPhase = value;
    }

    /**
     * Creates a deep copy of the current `DashPattern`.
     *
     * @return The copy of the current `DashPattern`.
     */
    public final DashPattern deepCopy() {
        // The phase is a primitive and is copied by value.
        DashPattern result = new DashPattern();
        // Cloning gives the copy its own array, so later element changes do not cross between the
        // two patterns. The elements are primitive floats, so the clone is complete.
        result.dashes = getDashes() == null ? null : getDashes().clone();
        result.dashPhase = dashPhase;
        return result;
    }
}
