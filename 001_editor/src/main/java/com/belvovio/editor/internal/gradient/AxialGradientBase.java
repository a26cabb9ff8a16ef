/*
 * Shared machinery for the axial mappers. The constructor reads the brush blend's factors and
 * positions once. buildStopSegments turns each pair of neighbouring positions into a precomputed
 * ramp between the brush start color and its first preset color. sampleStops maps a 0..1 ratio
 * back to a color from those ramps. colorAtRatio and colorAtRatioInverse instead scale a single
 * color by a factor interpolated between two stops.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.gradients.ColorMath;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.gradients.PaletteRamp;
import com.belvovio.editor.internal.hittest.AbstractHitTest;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

import java.util.ArrayList;
import java.util.List;

public abstract class AxialGradientBase<T extends AbstractHitTest> extends ColorMapperBase<T> {
    /**
     * Blend factors, read index for index alongside positions, so the array must be at least as
     * long as positions.
     */
    protected float[] opacities;
    protected float[] positions;

    protected AxialGradientBase(GradientBrush gradientBrush) {
        super(gradientBrush);

        this.opacities = gradientBrush.getBlend().getFactors();
        this.positions = gradientBrush.getBlend().getPositions();
    }

    protected Color32 colorAtRatio(double ratio, Color32 color, double startStop, double endStop, double startFactor, double endFactor) {
        double colorRatio = this.interpolateStop(ratio, startStop, endStop, startFactor, endFactor);
        return this.scaleColor(color, colorRatio);
    }

    /**
     * Scales by the complement of the interpolated factor, so a factor of 0.4 keeps 60 percent of
     * each channel, alpha included.
     */
    protected Color32 colorAtRatioInverse(double ratio, Color32 color, double startStop, double endStop, double startFactor, double endFactor) {
        double colorRatio = 1.0 - this.interpolateStop(ratio, startStop, endStop, startFactor, endFactor);
        return this.scaleColor(color, colorRatio);
    }

    /**
     * Linear interpolation of the factor across the stop interval; the stops must differ. Example:
     * t 0.25, stops 0 and 1, factors 0.2 and 0.6 gives 0.2 + 0.25 * 0.4 = 0.3. With factors 0.6
     * and 0.2, the second branch gives 0.2 + 0.75 * 0.4 = 0.5.
     */
    protected double interpolateStop(double t, double startStop, double endStop, double startFactor, double endFactor) {
        if (startFactor <= endFactor) {
            return startFactor + (t - startStop) / (endStop - startStop) * (endFactor - startFactor);
        }
        return endFactor + (1.0 - (t - startStop) / (endStop - startStop)) * (startFactor - endFactor);
    }

    /**
     * Builds one ramp per neighbouring pair of positions, so list index i covers positions i and
     * i+1, matching the i - 1 lookup in sampleStops. Positions must be non-empty, because a
     * negative initial capacity makes the ArrayList constructor throw.
     */
    protected List<Color32[]> buildStopSegments() {
        int segmentSteps = 256;
        Color32 startColor = this.cur.getStartColor();
        Color32 endColor = this.cur.getPresetColors()[0];
        List<Color32[]> segments = new ArrayList<>(this.positions.length - 1);
        for (int i = 0; i < this.positions.length - 1; i++) {
            float startStop = this.positions[i];
            float endStop = this.positions[i + 1];
            float startOpacity = this.opacities[i];
            float endOpacity = this.opacities[i + 1];
            // Each stop's color mixes the two brush colors, weighted by that stop's factor and its
            // complement.
            Color32 startBlend = ColorMath.blendColors(startColor, endColor, startOpacity, 1.0f - startOpacity);
            Color32 endBlend = ColorMath.blendColors(startColor, endColor, endOpacity, 1.0f - endOpacity);
            // Ramp resolution scales with interval width: positions 0 and 0.25 give ceil(0.25 *
            // 256) = 64 steps.
            int steps = (int) Math.ceil(Math.abs(endStop - startStop) * (float) segmentSteps);
            PaletteRamp ramp = new PaletteRamp(steps);
            Color32[] segment = ramp.buildPalette(startBlend, endBlend);
            segments.add(segment);
        }
        return segments;
    }

    /**
     * Scans intervals from the last one down and returns on the first match, so a ratio lying
     * exactly on a shared stop uses the higher interval. Example: positions 0, 0.5, 1 and t 0.75
     * sample ramp 1 at local ratio 0.5. No match returns ARGB 0.
     */
    protected Color32 sampleStops(List<Color32[]> segments, SegmentHitTest segment, double t) {
        double clampedT = Math.max(0.0, Math.min(1.0, t));
        Color32 result = Color32.fromArgbValue(0);
        for (int i = this.positions.length - 1; i > 0; i--) {
            float stopLow = this.positions[i - 1];
            float stopHigh = this.positions[i];
            if (stopLow <= clampedT && clampedT <= stopHigh) {
                double localRatio = (clampedT - stopLow) / (stopHigh - stopLow);
                return this.sampleAt(segments.get(i - 1), localRatio);
            }
            // Handles an interval whose stops descend (stopHigh <= t <= stopLow), measuring the
            // local ratio from stopLow.
            if (stopHigh > clampedT || clampedT > stopLow) continue;
            double localRatio = (stopLow - clampedT) / (stopLow - stopHigh);
            return this.sampleAt(segments.get(i - 1), localRatio);
        }
        return result;
    }
}
