package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.color.ColorRamp;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for renderers used to approximate gradients and blends with a fixed set of color steps.
 *
 * @param <T>
 *            The gradient specific segment type
 */
public abstract class AbstractGradientRenderer<T extends Segment> implements PixelMapper<T> {
    /**
     * Entries in every ramp built by buildSegment. pickColor maps a ratio in [0, 1] onto indices
     * 0..255 of such a ramp.
     */
    private static final int COLOR_TABLE_SIZE = 256;

    /** The current gradient settings. */
    protected LinearGradientBrush2 settings;

    /**
     * Initializes a new instance of the <see cref="AbstractGradientRenderer"/> class.
     *
     * @param settings
     *            The current gradient settings.
     */
    protected AbstractGradientRenderer(LinearGradientBrush2 settings) {
        this.settings = settings;
    }

    /**
     * Builds segments of gradient colors based upon pivot colors.
     *
     * @param colors
     *            The gradient colors
     * @return The segments of colors
     */
    protected List<Color2[]> buildSegments(Color2[] colors) {
        List<Color2[]> result = new ArrayList<Color2[]>();
        // For n pivot colors this yields n - 1 ramps, one per adjacent pair. Fewer than two colors
        // yields an empty list.
        for (int i = 0; i < colors.length - 1; i++) {
            Color2 start = colors[i];
            Color2 end = colors[i + 1];
            result.add(this.buildSegment(start, end));
        }

        return result;
    }

    /**
     * Builds a new ramp on each call, running from start at index 0 to end at the last index.
     */
    protected Color2[] buildSegment(Color2 start, Color2 end) {
        return new ColorRamp(COLOR_TABLE_SIZE).build(start, end);
    }

    /**
     * Converts a number to a proper index for the color array, makes sure that the returned index points
     * to a valid array index, and picks the corresponding array element.
     *
     * @param colors
     *            The target array of colors
     * @param colorIndex
     *            The double number to be converted to the index
     *
     * @return The color at the scaled and clipped index
     */
    protected Color2 pickColor(Color2[] colors, double colorIndex) {
        // Out-of-range ratios are clamped to the first or last entry instead of indexing past the
        // array. A NaN ratio also picks index 0, since Math.round(NaN) is 0. Example: with 256
        // entries, 0.5 gives round(127.5) = 128.
        double t = Math.max(0, Math.min(1, colorIndex));
        return colors[(int) Math.round(t * (colors.length - 1))];
    }

    /**
     * Linear interpolation for given color channel value, covering 2 steps along the gradient ramp such that
     * alpha0 + alpha1 = 1.0.
     *
     * @param start0
     *            The color channel value used as the start color for first step
     * @param end1
     *            The color channel value used as the end color for last step
     * @param alpha0
     *            The interpolation ratio from start to end color for first step
     * @return The interpolated color channel value
     */
    protected int lerpChannel(int start0, int end1, double alpha0) {
        // Clamping keeps both weights non-negative with alpha0 + alpha1 = 1. alpha0 = 1 therefore
        // yields start0.
        if (alpha0 < 0) {
            alpha0 = 0;
        }
        if (alpha0 > 1) {
            alpha0 = 1;
        }
        double alpha1 = 1.0 - alpha0;
        // Masking reads each value as 0..255, and the cast truncates toward zero. Example: start0
        // 200, end1 100, alpha0 0.25 gives 50 + 75 = 125.
        return this.clampChannel((int) (((start0 & 0xff) * alpha0) + ((end1 & 0xff) * alpha1)));
    }

    /**
     * Alpha is scaled along with the color channels. Factors above 1 saturate at 255; for example,
     * 200 * 0.5 gives 100.
     */
    protected Color2 scaleColor(Color2 color, double scaleFactor) {
        return Color2.fromArgb(
            this.scaleChannel(color.getAlpha(), scaleFactor),
            this.scaleChannel(color.getRed(), scaleFactor),
            this.scaleChannel(color.getGreen(), scaleFactor),
            this.scaleChannel(color.getBlue(), scaleFactor));
    }

    protected int scaleChannel(int channel, double scaleFactor) {
        // The cast truncates, so 101 * 0.5 gives 50, not 51.
        return this.clampChannel((int) ((channel & 0xFF) * scaleFactor));
    }

    protected int clampChannel(int channel) {
        return Math.min(255, Math.max(0, channel));
    }

    /**
     * Clamps every argument, so callers may pass per-channel sums of several contributions that
     * exceed 255.
     */
    protected Color2 makeColor(int alpha, int red, int green, int blue) {
        return Color2.fromArgb(this.clampChannel(alpha), this.clampChannel(red), this.clampChannel(green), this.clampChannel(blue));
    }
}
