/*
 * Maps a value linearly onto 0..255 through a window of the given center and width. Widths at or
 * below 1e-3 and centers at or below 0 are rejected.
 */
package com.belvovio.editor.internal.c.a.i.internal.lut;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class WindowTransform extends LutTransform {
    private final double center;
    private final double width;
    private final double start;
    private final double scale;

    public static final double MIN_WIDTH = 1E-3;
    public static final double MIN_CENTER = 0.0;

    public WindowTransform(double center, double width) {
        this.center = center;
        this.width = width;
        if (this.width <= MIN_WIDTH || this.center <= MIN_CENTER) {
            throw new ArgumentException("Invalid Window Width or Window Center value.");
        }
        this.start = this.center - 0.5;
        this.scale = this.width - 1;
    }

    protected static int getMinValue() {
        return 0;
    }

    protected static int getMaxValue() {
        return 255;
    }

    public double transform(double value) {
        double start = this.start;
        // A width of 1 makes scale zero, so it becomes a step at start instead.
        if (this.width == 1) {
            return value < start ? getMinValue() : getMaxValue();
        }
        // Example: center 40 and width 400 give start 39.5 and scale 399. Value 40 then maps to
        // (0.5/399 + 0.5) * 255, about 127.8. Values beyond the window clamp to 0 or 255.
        return clamp(((value - start) / this.scale + 0.5) * getMaxValue() + getMinValue(), getMinValue(), getMaxValue());
    }
}
