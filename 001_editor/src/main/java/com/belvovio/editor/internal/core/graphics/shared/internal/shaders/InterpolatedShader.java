package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.core.graphics.shared.internal.colors.ColorInterpolator;
import com.belvovio.editor.internal.core.graphics.shared.internal.colors.ColorStepper;

import java.util.ArrayList;
import java.util.List;

/**
 Shader with interpolation.
 */
public abstract class InterpolatedShader<T extends PixelHitTest> extends ShaderBase<T> {

    /**
     * Parallel to stopValues; index i of both describes the same blend stop, so positions must be
     * at least as long as stopValues.
     */
    protected float[] positions;
    protected float[] stopValues;

    protected InterpolatedShader(PathGradientBrush2 placement) {
        super(placement);
        positions = placement.getBlend().getYValues();
        stopValues = placement.getBlend().getXValues();
    }

    /**
     Blends color with stop range.
     @param position Position.
     @param color Color value.
     @param rangeStart Start of the range.
     @param rangeEnd End of the range.
     @param startPosition Start position.
     @param endPosition End position.
     @return Blended color value.
     */
    protected Color2 blendWithStops(double position, Color2 color, double rangeStart, double rangeEnd, double startPosition, double endPosition) {
        // t is the stop position mapped linearly from position within [rangeStart, rangeEnd].
        double t = interpolate(position, rangeStart, rangeEnd, startPosition, endPosition);
        return weighted(color, t);
    }

    /**
     Blends color with inverse stop range.
     @param position Position.
     @param color Color value.
     @param rangeStart Start of the range.
     @param rangeEnd End of the range.
     @param stopValueA First stop value.
     @param stopValueB Second stop value.
     @return Blended color value.
     */
    protected Color2 blendInverseWithStops(double position, Color2 color, double rangeStart, double rangeEnd, double stopValueA, double stopValueB) {
        // Complement of blendWithStops, so the two weights for the same range add up to 1.
        double t = 1 - interpolate(position, rangeStart, rangeEnd, stopValueA, stopValueB);
        return weighted(color, t);
    }

    /**
     Interpolates value on range.
     @param position Position value.
     @param rangeStart Range start.
     @param rangeEnd Range end.
     @param rangeValueStart Range value at start.
     @param rangeValueEnd Range value at end.
     @return Interpolated value.
     */
    protected double interpolate(double position, double rangeStart, double rangeEnd, double rangeValueStart, double rangeValueEnd) {
        double t;

        // Both branches give rangeValueStart + f * (rangeValueEnd - rangeValueStart), where f =
        // (position - rangeStart) / (rangeEnd - rangeStart). Example: position 0.5 in range 0..1
        // with values 0.2..0.6 gives 0.4. A zero-width range divides by zero and yields NaN or
        // Infinity, not an exception.
        if (rangeValueStart <= rangeValueEnd) {
            t = rangeValueStart + (position - rangeStart) / (rangeEnd - rangeStart) * (rangeValueEnd - rangeValueStart);
        } else {
            t = rangeValueEnd + (1 - (position - rangeStart) / (rangeEnd - rangeStart)) * (rangeValueStart - rangeValueEnd);
        }

        return t;
    }

    /**
     Builds color ramp.
     @return Color ramp.
     */
    protected List<Color2[]> buildRamp() {
        // Steps per unit of stop distance. Example: stops 0 and 0.5 give ceil(0.5 * 256) = 128
        // steps; equal stops give 0 steps.
        int resolution = 256;
        Color2 colorStart = placement.getCenterColor();
        // Only the first surround color is used; an empty surround array throws here.
        Color2 colorEnd = placement.getSurroundColors()[0];

        // One ramp per adjacent stop pair. A single stop gives an empty list, and an empty stop
        // array makes the capacity -1, which throws.
        List<Color2[]> ramp = new ArrayList<>(stopValues.length - 1);

        for (int i = 0; i < stopValues.length - 1; i++) {
            float stopValueA = stopValues[i];
            float stopValueB = stopValues[i + 1];
            float positionA = positions[i];
            float positionB = positions[i + 1];

            // Each end color mixes center and surround with weights position and 1 - position,
            // taken from the blend positions.
            Color2 colorA = ColorInterpolator.mix(colorStart, colorEnd, positionA, 1 - positionA);
            Color2 colorB = ColorInterpolator.mix(colorStart, colorEnd, positionB, 1 - positionB);
            int steps = (int)Math.ceil(Math.abs(stopValueB - stopValueA) * resolution);
            ramp.add(new ColorStepper(steps).generate(colorA, colorB));
        }

        return ramp;
    }

    /**
     Samples color ramp.
     @param ramp Ramp to sample.
     @param position Sampling position.
     @return Sampled color.
     */
    protected Color2 sampleRamp(List<Color2[]> ramp, double position) {
        // Clamped so that positions outside 0..1 fall into the outermost range.
        position = Math.max(0, Math.min(1, position));

        // Walks from the last range down, so a position on a shared boundary uses the higher
        // range.
        for (int i = stopValues.length - 1; i > 0; i--) {
            float stopValueA = stopValues[i - 1];
            float stopValueB = stopValues[i];

            if (stopValueA <= position && position <= stopValueB) {
                // Local fraction within an ascending range. Example: stops [0, 0.4, 1] with
                // position 0.7 pick ramp 1 at (0.7 - 0.4) / 0.6 = 0.5.
                return sampleRamp(ramp.get(i - 1), (position - stopValueA) / (stopValueB - stopValueA));
            } else if (stopValueB <= position && position <= stopValueA) {
                // For a descending range the fraction is measured from stopValueA, so it still
                // runs 0..1 from stopValueA to stopValueB.
                return sampleRamp(ramp.get(i - 1), (stopValueA - position) / (stopValueA - stopValueB));
            }
        }

        // Reached only when no range contains the position; it returns ARGB 0.
        return Color2.fromArgb(0);
    }
}
