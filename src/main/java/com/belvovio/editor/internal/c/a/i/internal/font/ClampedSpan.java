/*
 * Holds a one-dimensional span used to test and clamp positions against RasterSettings tolerances.
 * The constructor copies start into origin and end into span, and shift starts at 0. Setters can
 * later change origin, span and shift, while containsPosition reads only start and end.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class ClampedSpan implements Span {
    private double start;
    private double origin;
    private double span;
    private double shift;
    private double end;

    public ClampedSpan(double start, double end) {
        this.start = start;
        this.end = end;
        this.origin = start;
        this.span = end;
    }

    public double getStart() {
        return this.start;
    }

    public double getEnd() {
        return this.end;
    }

    public double getOrigin() {
        return this.origin;
    }

    public void setOrigin(double origin) {
        this.origin = origin;
    }

    public double getShift() {
        return this.shift;
    }

    public void setShift(double shift) {
        this.shift = shift;
    }

    public double getSpan() {
        return this.span;
    }

    public void setSpan(double span) {
        this.span = span;
    }

    @Override
    public boolean containsPosition(double value) {
        // Treats end as a signed length from start. With start 10, end -4 and a snap threshold of
        // 0.5, any value from 5.5 to 10.5 matches.
        return (value >= (start - RasterSettings.getInstance().getSnapThreshold()) &&
                value <= (start + end + RasterSettings.getInstance().getSnapThreshold())) ||
                (value <= (start + RasterSettings.getInstance().getSnapThreshold()) &&
                        value >= (start + end - RasterSettings.getInstance().getSnapThreshold()));
    }

    @Override
    public double clampPosition(double value) {
        // The shifted position is pulled just inside the segment by epsilon. With origin 10, span
        // 5 and shift 1, a value of 15 becomes 16 and is clamped to 15 minus epsilon. A span of 0
        // takes the descending branch.
        double pos = value + this.shift;
        if (span > 0) {
            // Points operating on ascending segment
            if (pos > (origin + span)) {
                // Not within segment
                pos = ((origin + span) - RasterSettings.getInstance().getEpsilon());
            } else if (pos < origin) {
                // Not within segment
                pos = (origin + RasterSettings.getInstance().getEpsilon());
            }
        } else {
            // Points operating on descending segment
            if (pos < (origin + span)) {
                // Not within segment
                pos = ((origin + span) + RasterSettings.getInstance().getEpsilon());
            }

            // This is not an else-if, so both bounds are checked in turn. With a zero span, any
            // position other than origin ends at origin minus epsilon.
            if (pos > origin) {
                // Not within segment
                pos = (origin - RasterSettings.getInstance().getEpsilon());
            }
        }

        return pos;
    }
}
