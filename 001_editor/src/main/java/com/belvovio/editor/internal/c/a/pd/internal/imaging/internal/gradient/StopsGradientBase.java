package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.color.ColorInterpolator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.color.ColorRamp;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for renderers used to approximate gradients with a fixed set of color steps adjusted by stop
 * weights and positions.
 *
 * @param <T>
 *            The gradient specific segment type
 */
public abstract class StopsGradientBase<T extends Segment> extends AbstractGradientRenderer<T> {

    /** The stop weights. */
    protected float[] stopWeights;

    /** The stop positions. */
    protected float[] stopPositions;

    /**
     * Initializes a new instance of the <see cref="StopsGradientBase"/> class.
     *
     * @param settings
     *            The current gradient settings
     */
    protected StopsGradientBase(LinearGradientBrush2 settings) {
        super(settings);

        // Blend factors serve as stop weights and blend positions as stop positions. The loops
        // read stopWeights[i + 1] for every position pair, so stopWeights needs at least as many
        // entries as stopPositions.
        this.stopWeights = settings.getBlend().getFactors();
        this.stopPositions = settings.getBlend().getPositions();
    }

    protected Color2 blendAt(double p1, Color2 startColor, double s2, double e2,
                              double fromPos, double toPos) {
        // Scales startColor by the weight interpolated at p1.
        return this.scaleColor(startColor, this.interpolate(p1, s2, e2, fromPos, toPos));
    }

    protected Color2 blendInverseAt(double p1, Color2 startColor, double s2, double e2,
                                     double fromPos, double toPos) {
        // Uses the complement of blendAt's factor. Scaling two colors with the pair and summing
        // them gives their weighted mix.
        return this.scaleColor(startColor,
            1.0 - this.interpolate(p1, s2, e2, fromPos, toPos));
    }

    /**
     * Interpolates given position using gradient color positions and weights. Returned interpolation result is
     * a scaling factor that is later used upon appropriate end color to yield
     * actual interpolated color.
     *
     * @param p1
     *            The position which is necessary to interpolate
     * @param s2
     *            The first of the end positions which appear left/right/above/below the interpolated position
     * @param e2
     *            The second of the end positions which appear left/right/above/below the interpolated position
     * @param fromPos
     *            The interpolation weight that corresponds to the first end.
     * @param toPos
     *            The interpolation weight that corresponds to the second end.
     *
     * @return The scaling factor that is later used upon appropriate end color to yield actual interpolated color
     */
    protected double interpolate(double p1, double s2, double e2, double fromPos, double toPos) {
        double result;

        // Both branches give the same linear map, s2 to fromPos and e2 to toPos. Example: p1 0.5
        // between 0 and 1 with weights 0.2 and 0.6 gives 0.4. The result is not clamped, and s2
        // equal to e2 divides by zero.
        if (fromPos <= toPos) {
            result = fromPos + (((p1 - s2) / (e2 - s2)) * (toPos - fromPos));
        } else {
            result = toPos + ((1.0 - ((p1 - s2) / (e2 - s2))) * (fromPos - toPos));
        }

        return result;
    }

    /**
     * Builds the segments of gradient colors based upon normal stops. Segment is represented by array of colors.
     *
     * @return The segments of gradient colors
     */
    protected List<Color2[]> buildStopSegments() {
        // Ramp entries per full unit of position.
        int steps = 256;
        Color2 from = this.settings.getCenterColor();
        // Only the first surround color is used, and an empty array throws.
        Color2 to = this.settings.getSurroundColors()[0];

        // One ramp per adjacent pair of stop positions.
        List<Color2[]> result = new ArrayList<Color2[]>(this.stopPositions.length - 1);
        for (int i = 0; i < this.stopPositions.length - 1; i++) {
            float fromPos = this.stopPositions[i];
            float toPos = this.stopPositions[i + 1];

            float fromWeight = this.stopWeights[i];
            float toWeight = this.stopWeights[i + 1];

            // Each stop color is a mix of the center and surround colors using the stop's weight
            // and its complement.
            Color2 start = ColorInterpolator.linearInterpolationColour(from, to, fromWeight, 1.0f - fromWeight);
            Color2 end = ColorInterpolator.linearInterpolationColour(from, to, toWeight, 1.0f - toWeight);

            // The ramp length is proportional to the distance between the stops. Example:
            // positions 0.25 and 0.75 give ceil(0.5 * 256) = 128 entries. Coincident positions ask
            // for 0 entries.
            int stepCount = (int) Math.ceil(Math.abs(toPos - fromPos) * steps);

            result.add(new ColorRamp(stepCount).build(start, end));
        }

        return result;
    }

    /**
     * Finds appropriate segment of gradient colors and formulates color by a specific relative position
     * between ends of the segment.
     *
     * @param colors
     *            The segments of gradient colors
     * @param item
     *            The target triangle
     * @param step
     *            The relative position between ends of the segment used for interpolation of the color
     * @return Color of the interpolation at the step between gradient segment ends
     */
    protected Color2 colorFromSegments(
        List<Color2[]> colors,
        MeshTriangle item,
        double step) {
        // clamp step to [0, 1]
        double ratio = Math.max(0, Math.min(1, step));

        // sample segment using available positions
        for (int i = this.stopPositions.length - 1; i > 0; i--) {
            // The scan runs from the last pair down. A ratio on a shared position therefore uses
            // the higher pair's ramp.
            float start = this.stopPositions[i - 1];
            float end = this.stopPositions[i];
            if ((start <= ratio) && (ratio <= end)) {
                return this.pickColor(colors.get(i - 1), (ratio - start) / (end - start));
            }

            // For a descending pair, the offset is measured from start, so ramp index 0 still
            // belongs to start. Example: start 0.8, end 0.4, ratio 0.7 gives 0.25.
            if ((end <= ratio) && (ratio <= start)) {
                return this.pickColor(colors.get(i - 1), (start - ratio) / (start - end));
            }
        }

        // A ratio outside every pair falls back to Color2.fromValue(0).
        return Color2.fromValue(0);
    }
}
