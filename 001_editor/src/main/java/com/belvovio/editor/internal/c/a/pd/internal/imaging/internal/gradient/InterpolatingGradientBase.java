package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.Segment;

import java.util.List;

/**
 * Base class for renderers used to render gradients based upon interpolation between colors of a
 * fixed set of color steps.
 *
 * @param <T>
 *            The gradient specific segment type
 */
public abstract class InterpolatingGradientBase<T extends Segment> extends
    AbstractGradientRenderer<T> {

    protected InterpolatingGradientBase(LinearGradientBrush2 settings) {
        super(settings);
    }

    /**
     * Finds appropriate segment of gradient colors and formulates color by a specific relative position
     * between ends of the segment.
     *
     * @param step
     *            The relative position between ends of the segment used for interpolation of the color
     * @param colors
     *            The segments of gradient colors
     * @param positions
     *            The normalized positions of the segment ends
     * @return The color of the interpolation at the step between gradient segment ends
     */
    protected Color2 lookupSegment(double step, List<Color2[]> colors,
                                    float[] positions) {
        // clamp step to [0, 1]
        double ratio = Math.max(0, Math.min(1, step));

        // discover appropriate segment
        for (int index = colors.size() - 1, stop = positions.length - 1; stop > 0; stop--, index--) {
            // index and stop walk down together, so positions[stop - 1..stop] pairs with
            // colors.get(index). colors.size() is expected to be positions.length - 1, as
            // buildSegments produces.
            float start = positions[stop - 1];
            float end = positions[stop];
            // After the swap, the offset is measured from the lower position. A descending pair's
            // ramp is therefore read from its low-position end.
            if (start > end) {
                float temp = start;
                start = end;
                end = temp;
            }

            // The first match from the top wins, so a shared position uses the higher segment.
            if ((start <= ratio) && (ratio <= end)) {
                // resulting ratio
                ratio = this.ratio(ratio, start, end);

                // pick the color
                return this.pickColor(colors.get(index), ratio);
            }
        }

        // A ratio outside every pair falls back to Color2.fromValue(0).
        return Color2.fromValue(0);
    }

    /**
     * colors and positions are parallel arrays, one stop color per position.
     */
    protected Color2 blendStops(double step, Color2[] colors, float[] positions) {
        // clamp step to [0, 1]
        double ratio = Math.max(0, Math.min(1, step));

        // sample appropriate segment
        Color2 from, to;
        for (int stop = positions.length - 1; stop > 0; stop--) {
            from = colors[stop - 1];
            to = colors[stop];
            float start = positions[stop - 1];
            float end = positions[stop];
            // Colors are swapped with their positions so each color stays tied to its own stop.
            if (start > end) {
                Color2 temp = from;
                from = to;
                to = temp;
                float tempPos = start;
                start = end;
                end = tempPos;
            }

            if ((start <= ratio) && (ratio <= end)) {
                // to is weighted by the offset and from by its complement. Example: ratio 0.25
                // between red 0 and red 200 gives 50 + 0 = 50.
                Color2 startColor = this.blendWithRatio(ratio, to, start, end);
                Color2 endColor = this.blendInverseWithRatio(ratio, from, start, end);
                int alpha = (startColor.getAlpha() & 0xFF) + (endColor.getAlpha() & 0xFF);
                int red = (startColor.getRed() & 0xFF) + (endColor.getRed() & 0xFF);
                int green = (startColor.getGreen() & 0xFF) + (endColor.getGreen() & 0xFF);
                int blue = (startColor.getBlue() & 0xFF) + (endColor.getBlue() & 0xFF);
                // The sums are clamped and the result is always opaque. Truncation in scaleChannel
                // can leave a sum one below the exact mix.
                return this.makeColor(255, red, green, blue);
            }
        }

        return Color2.fromValue(0);
    }

    /**
     * Calculates resulting ratio from the original ratio and segment position.
     *
     * @param step
     *            The current relative position between ends of the segment used for interpolation
     * @param start
     *            The edge of segment to the left/bottom
     * @param end
     *            The edge of segment to the right/top
     *
     * @return The resulting ratio
     */
    protected double ratio(double step, double start, double end) {
        // Equal start and end divide by zero, which gives NaN or an infinity rather than an
        // exception.
        return (step - start) / (end - start);
    }

    protected Color2 blendWithRatio(double step, Color2 colors,
                                     double start, double end) {
        return this.scaleColor(colors, this.ratio(step, start, end));
    }

    protected Color2 blendInverseWithRatio(double step, Color2 color,
                                            double start, double end) {
        return this.scaleColor(color, 1.0 - this.ratio(step, start, end));
    }

}
