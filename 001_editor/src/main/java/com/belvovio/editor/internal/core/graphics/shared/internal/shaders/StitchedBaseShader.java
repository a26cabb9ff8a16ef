package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;

import java.util.List;

/**
 * Base for shaders that pick a color from per-range color lists or blend adjacent colors by stop
 * value.
 */
public abstract class StitchedBaseShader<T extends PixelHitTest> extends ShaderBase<T> {

    protected StitchedBaseShader(PathGradientBrush2 placement) {
        super(placement);
    }

    protected Color2 sampleStitched(double position, List<Color2[]> colors, float[] stops) {
        // Clamped to 0..1 so that out-of-range positions snap to the end ranges.
        position = Math.max(0, Math.min(1, position));

        // Sample colors through intermediate stop ranges
        int csi = colors.size() - 1;
        for (int i = stops.length - 1; i > 0; i--, csi--) {
            float crossA = stops[i - 1];
            float crossB = stops[i];

            if (crossA > crossB) {
                float temp = crossA;
                crossA = crossB;
                crossB = temp;
            }

            // On a shared boundary the higher range wins because the loop runs downward.
            if (crossA <= position && position <= crossB) {
                // After the swap the fraction is measured from the lower stop. Example: position
                // 0.7 in [0.4, 1.0] gives 0.5.
                double t = normalizePosition(position, crossA, crossB);
                return sampleRamp(colors.get(csi), t);
            }
        }

        // Returns ARGB 0 when no range contains the position.
        return Color2.fromArgb(0);
    }

    protected Color2 blendStops(double position, Color2[] colors, float[] stops) {
        position = Math.max(0, Math.min(1, position));

        // Blend colors by interpolations within individual stop ranges
        for (int i = stops.length - 1; i > 0; i--) {
            Color2 ca = colors[i - 1];
            Color2 cb = colors[i];
            float crossA = stops[i - 1];
            float crossB = stops[i];

            // Colors are swapped together with the stops so that each color stays attached to its
            // stop.
            if (crossA > crossB) {
                // Swap points
                Color2 tempColor = ca;
                ca = cb;
                cb = tempColor;

                // Swap crosses
                float temp = crossA;
                crossA = crossB;
                crossB = temp;
            }

            if (crossA <= position && position <= crossB) {
                // cb is weighted by the fraction and ca by its complement, a linear blend from ca
                // at crossA to cb at crossB.
                Color2 sa = blendAt(position, cb, crossA, crossB);
                Color2 sb = blendInverseAt(position, ca, crossA, crossB);
                int ca0 = (sa.getAlpha() & 0xff) + (sb.getAlpha() & 0xff);
                int rb = (sa.getRed() & 0xff) + (sb.getRed() & 0xff);
                int gb = (sa.getGreen() & 0xff) + (sb.getGreen() & 0xff);
                int bb = (sa.getBlue() & 0xff) + (sb.getBlue() & 0xff);
                // The output is always opaque, whatever the input alphas.
                return composeColor(255, rb, gb, bb);
            }
        }

        return Color2.fromArgb(0);
    }

    /**
     Blends color within interpolation range.
     @param position Position.
     @param color Color value.
     @param rangeStart Range start.
     @param rangeEnd Range end.
     @return Blended color value.
     */
    protected Color2 blendAt(double position, Color2 color, double rangeStart, double rangeEnd) {
        // Example: position 0.7 in [0.4, 1.0] becomes 0.5 and is weighted by 0.5.
        position = normalizePosition(position, rangeStart, rangeEnd);
        return weighted(color, position);
    }

    /**
     Blends inverse color within interpolation range.
     @param position Position.
     @param color Color value.
     @param rangeStart Range start.
     @param rangeEnd Range end.
     @return Blended color value.
     */
    protected Color2 blendInverseAt(double position, Color2 color, double rangeStart, double rangeEnd) {
        position = normalizePosition(position, rangeStart, rangeEnd);
        // Weight 1 - fraction, so for one range blendAt and blendInverseAt weights add up to 1.
        return weighted(color, 1 - position);
    }

    /**
     Normalizes position for specified range.
     @param position Position.
     @param rangeStart Range start.
     @param rangeEnd Range end.
     @return Normalized position value.
     */
    protected double normalizePosition(double position, double rangeStart, double rangeEnd) {
        // A zero-width range divides by zero, giving NaN or Infinity rather than an exception.
        return (position - rangeStart) / (rangeEnd - rangeStart);
    }
}
