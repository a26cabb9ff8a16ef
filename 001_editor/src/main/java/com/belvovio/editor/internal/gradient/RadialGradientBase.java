/*
 * Stop-based color lookup for the radial mappers, in two forms. sampleSegments reads from
 * precomputed ramps, one per stop interval. blendSegments mixes two stop colors directly by linear
 * weights. Both clamp the input ratio to 0..1, scan intervals from the last one down, accept
 * descending stop pairs, and return ARGB 0 when no interval contains the ratio.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.hittest.AbstractHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

import java.util.List;

// Base for gradients that interpolate between color stops
public abstract class RadialGradientBase<T extends AbstractHitTest> extends ColorMapperBase<T> {

    protected RadialGradientBase(GradientBrush gradientBrush) {
        super(gradientBrush);
    }

    protected Color32 sampleSegments(double t, List<Color32[]> segments, float[] stops) {
        double clampedT = Math.max(0.0, Math.min(1.0, t));

        // seg counts down in step with i, so it equals i - 1 when there is exactly one ramp per
        // stop interval.
        int seg = segments.size() - 1;
        for (int i = stops.length - 1; i > 0; i--) {
            float low = stops[i - 1];
            float high = stops[i];

            if (low > high) {
                float temp = low;
                low = high;
                high = temp;
            }

            // Example: stops 0, 0.3, 1 and t 0.65 match the last interval at local ratio (0.65 -
            // 0.3) / 0.7 = 0.5.
            if (low <= clampedT && clampedT <= high) {
                double localRatio = normalizedRatio(clampedT, low, high);
                return sampleAt(segments.get(seg), localRatio);
            }
            seg--;
        }

        return Color32.fromArgbValue(0);
    }

    protected Color32 blendSegments(double t, Color32[] palette, float[] stops) {
        double clamped = Math.max(0.0, Math.min(1.0, t));

        for (int i = stops.length - 1; i > 0; i--) {
            Color32 start = palette[i - 1];
            Color32 end = palette[i];
            float low = stops[i - 1];
            float high = stops[i];

            // Colors are swapped along with the stops so each color stays attached to its own
            // stop.
            if (low > high) {
                Color32 tmpColor = start;
                start = end;
                end = tmpColor;

                float tmpStop = low;
                low = high;
                high = tmpStop;
            }

            if (low <= clamped && clamped <= high) {
                // The high-stop color is weighted by the local ratio and the low-stop color by its
                // complement: with red values 200 and 100 at ratio 0.25 the sum is 25 + 150 = 175.
                Color32 near = scaleColorAt(clamped, end, low, high);
                Color32 far = scaleColorInverse(clamped, start, low, high);

                int sumA = (near.getAlpha() & 0xFF) + (far.getAlpha() & 0xFF);
                int sumR = (near.getRed() & 0xFF) + (far.getRed() & 0xFF);
                int sumG = (near.getGreen() & 0xFF) + (far.getGreen() & 0xFF);
                int sumB = (near.getBlue() & 0xFF) + (far.getBlue() & 0xFF);

                // Alpha is fixed at 255, so blended stops are always opaque.
                return fromChannelsClamped(255, sumR, sumG, sumB);
            }
        }
        return Color32.fromArgbValue(0);
    }

    protected Color32 scaleColorAt(double t, Color32 color, double low, double high) {
        double ratio = normalizedRatio(t, low, high);
        return scaleColor(color, ratio);
    }

    protected Color32 scaleColorInverse(double t, Color32 color, double low, double high) {
        double ratio = 1.0 - normalizedRatio(t, low, high);
        return scaleColor(color, ratio);
    }

    /**
     * Maps t from low..high onto 0..1; equal bounds divide by zero.
     */
    protected double normalizedRatio(double t, double low, double high) {
        return (t - low) / (high - low);
    }
}
