package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Draws axis grid lines: straight lines across the plot bounds for cartesian axes, and polygon
 * rings for radial charts.
 */
final class AxisTickRenderer {
    private static int defaultSize = 34;
    private static double epsilon = 1e-10;
    private static float tolerance = 0.01F;

    static void drawGridLines(DrawingCanvas gfx, Axis axis, Bounds bounds, boolean vertical, ChartSeries chartTypeEntry) {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }

        // If no grid lines enabled return.
        if (!axis.getMajorGridlines().isVisible() && !axis.getMinorGridlines().isVisible()) {
            return;
        }

        // Pixel length along the axis. For positions 0 and 2 the vertical flag selects height over
        // width, and other positions swap the choice. For example, vertical at position 0 uses the
        // height.
        int size = 0;
        if (vertical) {
            if (axis.getPosition() != 0 && axis.getPosition() != 2) {
                size = bounds.getWidth();
            } else {
                size = bounds.getHeight();
            }
        } else if (axis.getPosition() != 0 && axis.getPosition() != 2) {
            size = bounds.getHeight();
        } else {
            size = bounds.getWidth();
        }

        double shift = 0;
        boolean isDateAxis = axis.getAxisType() == 2 && (axis.getPosition() == 0 || axis.getPosition() == 2);
        // Pixels per axis unit.
        double ticks;
        // Logarithmic axes work in exponent space, so a maximum of 1000 becomes 3 and a major unit
        // of 10 becomes 1.
        double maxValue = axis.isLogarithmic() ? MathUtils.log10(axis.getMaximum()) : axis.getMaximum();
        double interval = axis.isLogarithmic() ? MathUtils.log10(axis.getMajorUnit()) : axis.getMajorUnit();
        double minValue;
        // Category axes are measured in whole slots: the minimum and maximum are truncated to int,
        // and ticks becomes pixels per slot.
        if (!chartTypeEntry.isScatterChart() && (axis.getPosition() == 0 || axis.getPosition() == 2)) {
            double rangeMax = (int) axis.getMaximum();
            minValue = (int) axis.getMinimum();
            int count;
            if (isDateAxis) {
                if (!axis.getChart().getCategoryLayout().isBetweenTicks() && !axis.getChart().isBarChart()) {
                    count = AxisTickRenderer.dateDifference(axis.getBaseUnit(), (int) rangeMax, (int) minValue,
                            axis.getChart().getDateSystem());
                    // A zero span would make ticks infinite, so a single category is given the
                    // full length.
                    if (count == 0) {
                        count = 1;
                    }
                } else {
                    // Between-tick or bar layout needs one more slot than the span, and maxValue
                    // moves one interval later so the loop still reaches the closing line.
                    count = AxisTickRenderer.dateDifference(axis.getBaseUnit(), (int) rangeMax, (int) minValue,
                            axis.getChart().getDateSystem()) + 1;
                    maxValue = AxisTickRenderer.addDateInterval(axis.getBaseUnit(), axis.getMajorUnitScale(), 1,
                            (int) maxValue, axis.getChart().getDateSystem());
                }
            } else if (!axis.getChart().getCategoryLayout().isBetweenTicks() && !axis.getChart().isBarChart()) {
                // On-tick layout puts a line on each category, e.g. min 1 and max 5 give 4 slots
                // of size/4 pixels.
                count = (int) rangeMax - (int) minValue;
                if (count == 0) {
                    count = 1;
                }
            } else {
                // Between-tick or bar layout has one slot per category, e.g. min 1 and max 5 give
                // 5 slots, and maxValue becomes 6 so the last slot is closed.
                count = (int) rangeMax - (int) minValue + 1;
                maxValue += 1.0;
            }
            ticks = (double) size / count;
        } else {
            double rangeMax = axis.isLogarithmic() ? MathUtils.log10(axis.getMaximum()) : axis.getMaximum();
            minValue = axis.isLogarithmic() ? MathUtils.log10(axis.getMinimum()) : axis.getMinimum();
            // Pixels per axis unit, e.g. size 400 over 0..100 gives 4, and log 1..1000 (0..3)
            // gives about 133.3 per decade.
            ticks = size / (rangeMax - minValue);
        }
        // Paint major grid lines.
        if (axis.getMajorGridlines().isVisible() && interval > 0) {
            for (double tickValue = minValue; tickValue <= maxValue; ) {
                if (isDateAxis) {
                    // Date positions are counted in base units between dates rather than raw
                    // serial differences, so uneven calendar steps still map to whole slots.
                    shift = ticks * AxisTickRenderer.dateDifference(axis.getBaseUnit(), (int) tickValue, (int) minValue,
                            axis.getChart().getDateSystem());
                } else {
                    shift = ticks * (tickValue - minValue);
                }
                // When the plot area border is drawn, it already covers the lines at the minimum
                // and maximum, so those are skipped.
                if (!axis.getChart().getPlotArea().getBorder().isDrawn()
                        || (tickValue != minValue && tickValue != maxValue)) {
                    // Positions of line segments for grid line.
                    if (vertical) {
                        if (axis.getPosition() != 0 && axis.getPosition() != 2) {
                            if (axis.isReversed()) {
                                BorderPainter.strokeLine(gfx, (float) (bounds.getRight() - shift), bounds.getTop(),
                                        (float) (bounds.getRight() - shift), bounds.getBottom(), axis.getMajorGridlines());
                            } else {
                                BorderPainter.strokeLine(gfx, (float) (bounds.getLeft() + shift), bounds.getTop(),
                                        (float) (bounds.getLeft() + shift), bounds.getBottom(), axis.getMajorGridlines());
                            }
                        } else if (axis.isReversed()) {
                            // Screen y grows downward, so horizontal lines are measured up from
                            // the bottom. Reversed axes measure from the top (or, for vertical
                            // lines, from the right) instead.
                            BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getTop() + shift), bounds.getRight(),
                                    (float) (bounds.getTop() + shift), axis.getMajorGridlines());
                        } else {
                            BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getBottom() - shift), bounds.getRight(),
                                    (float) (bounds.getBottom() - shift), axis.getMajorGridlines());
                        }
                    } else if (axis.getPosition() != 0 && axis.getPosition() != 2) {
                        if (axis.isReversed()) {
                            BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getTop() + shift), bounds.getRight(),
                                    (float) (bounds.getTop() + shift), axis.getMajorGridlines());
                        } else {
                            BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getBottom() - shift), bounds.getRight(),
                                    (float) (bounds.getBottom() - shift), axis.getMajorGridlines());
                        }
                    } else if (axis.isReversed()) {
                        BorderPainter.strokeLine(gfx, (float) (bounds.getRight() - shift), bounds.getTop(),
                                (float) (bounds.getRight() - shift), bounds.getBottom(), axis.getMajorGridlines());
                    } else {
                        BorderPainter.strokeLine(gfx, (float) (bounds.getLeft() + shift), bounds.getTop(),
                                (float) (bounds.getLeft() + shift), bounds.getBottom(), axis.getMajorGridlines());
                    }
                }
                // Date axes step through the calendar by the major unit. Scatter charts and
                // positions other than 0 and 2 step by the plain interval. Category axes multiply
                // the step by the tick spacing, so lines can skip categories.
                if (isDateAxis) {
                    tickValue = AxisTickRenderer.addDateInterval(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) interval,
                            (int) tickValue, axis.getChart().getDateSystem());
                } else if (chartTypeEntry.isScatterChart() || (axis.getPosition() != 0 && axis.getPosition() != 2)) {
                    tickValue = MathUtils.add(tickValue, interval);
                } else {
                    tickValue += interval * axis.getTickSpacing();
                }
            }
        }
        // Linear axes get evenly spaced minor lines, while logarithmic axes get per-decade
        // subdivisions in the else branch.
        if (!axis.isLogarithmic()) {
            // minor unit interval
            double difference = axis.getMinorUnit();
            // Paint minor grid lines.
            if (axis.getMinorGridlines().isVisible() && difference > 0) {
                // number of base units in one major interval
                int nearest = 0;
                // nearest is the number of base units in one major interval from the minimum.
                // Minor positions that are multiples of it coincide with major lines.
                if (isDateAxis) {
                    int shiftTicks = AxisTickRenderer.addDateInterval(axis.getBaseUnit(), axis.getMajorUnitScale(),
                            (int) interval, (int) minValue, axis.getChart().getDateSystem());
                    nearest = AxisTickRenderer.dateDifference(axis.getBaseUnit(), shiftTicks, (int) minValue,
                            axis.getChart().getDateSystem());
                }
                for (double tickValue = minValue; tickValue <= maxValue; ) {
                    boolean isMajorTicks;
                    isMajorTicks = false;
                    if (isDateAxis) {
                        int datediff = AxisTickRenderer.dateDifference(axis.getBaseUnit(), (int) tickValue, (int) minValue,
                                axis.getChart().getDateSystem());
                        shift = ticks * datediff;
                        // A minor line lying on a visible major line is not drawn, so the same
                        // position is not stroked twice.
                        if (datediff % nearest == 0 && axis.getMajorGridlines().isVisible()) {
                            isMajorTicks = true;
                        }
                    } else {
                        shift = ticks * (tickValue - minValue);
                        // The double modulo only matches when the offset is an exact multiple of
                        // interval. Any rounding leaves the minor line in place.
                        if (MathUtils.subtract(tickValue, minValue) % interval == 0 && axis.getMajorGridlines().isVisible()) {
                            isMajorTicks = true;
                        }
                    }

                    if ((!axis.getChart().getPlotArea().getBorder().isDrawn()
                            || (tickValue != minValue && tickValue != maxValue))
                            && !isMajorTicks) {
                        // Positions of line segments for grid line.
                        if (vertical) {
                            if (axis.getPosition() != 0 && axis.getPosition() != 2) {
                                if (axis.isReversed()) {
                                    BorderPainter.strokeLine(gfx, (float) (bounds.getRight() - shift), bounds.getTop(),
                                            (float) (bounds.getRight() - shift), bounds.getBottom(), axis.getMinorGridlines());
                                } else {
                                    BorderPainter.strokeLine(gfx, (float) (bounds.getLeft() + shift), bounds.getTop(),
                                            (float) (bounds.getLeft() + shift), bounds.getBottom(), axis.getMinorGridlines());
                                }
                            } else if (axis.isReversed()) {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getTop() + shift), bounds.getRight(),
                                        (float) (bounds.getTop() + shift), axis.getMinorGridlines());
                            } else {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getBottom() - shift), bounds.getRight(),
                                        (float) (bounds.getBottom() - shift), axis.getMinorGridlines());
                            }
                        } else if (axis.getPosition() != 0 && axis.getPosition() != 2) {
                            if (axis.isReversed()) {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getTop() + shift), bounds.getRight(),
                                        (float) (bounds.getTop() + shift), axis.getMinorGridlines());
                            } else {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getBottom() - shift), bounds.getRight(),
                                        (float) (bounds.getBottom() - shift), axis.getMinorGridlines());
                            }
                        } else if (axis.isReversed()) {
                            BorderPainter.strokeLine(gfx, (float) (bounds.getRight() - shift), bounds.getTop(),
                                    (float) (bounds.getRight() - shift), bounds.getBottom(), axis.getMinorGridlines());
                        } else {
                            BorderPainter.strokeLine(gfx, (float) (bounds.getLeft() + shift), bounds.getTop(),
                                    (float) (bounds.getLeft() + shift), bounds.getBottom(), axis.getMinorGridlines());
                        }
                    }
                    // The step mirrors the major loop but uses the minor unit and the minor unit
                    // scale.
                    if (isDateAxis) {
                        tickValue = AxisTickRenderer.addDateInterval(axis.getBaseUnit(), axis.getMinorUnitScale(), (int) difference,
                                (int) tickValue, axis.getChart().getDateSystem());
                    } else if (chartTypeEntry.isScatterChart() || (axis.getPosition() != 0 && axis.getPosition() != 2)) {
                        tickValue = MathUtils.add(tickValue, difference);
                    } else {
                        tickValue += difference * axis.getTickSpacing();
                    }
                }
            }
        } else {
            // Log minor lines are placed at log10(i^k * 10^major_tick). Here k comes from
            // MathUtils.toExponent of the minor unit, and the loop steps by log10 of the minor
            // unit.
            double _minValue = minValue;
            double _maxValue = maxValue;

            // Build minor tick positions using powers of 10 logarithmic formula
            double relativeBaseValue = axis.getMinorUnit(); // Minor interval
            int multipleOfTen = MathUtils.toExponent(relativeBaseValue); // Power of 10
            double min = axis.isLogarithmic() ? MathUtils.log10(relativeBaseValue) : relativeBaseValue;

            if (axis.getMinorGridlines().isVisible() && relativeBaseValue > 0) {
                // The bound extends one step past the maximum so the subdivisions of the last
                // decade are visited. Values beyond the maximum are filtered out below.
                for (double major_tick = _minValue; major_tick <= _maxValue + min; major_tick =
                        MathUtils.add(major_tick, min)) {

                    // With k = 1 and major_tick = 2, i = 2 gives log10(200) ≈ 2.301, and i = 10
                    // gives 3, the next decade.
                    for (int i = 1; i <= 10; i++) {
                        double value = MathUtils.log10(
                                Math.pow(i, multipleOfTen) * Math.pow(10, major_tick));

                        // i == 1 lands on major_tick itself. For later decades, the previous pass
                        // already reached that value with i == 10 when the step and k are 1.
                        if (i == 1 && major_tick != _minValue) {
                            continue;
                        }

                        if (value > _maxValue) {
                            continue;
                        }

                        // Neither the border check nor the coincidence-with-major check from the
                        // linear branch applies here.
                        double shiftLog = ticks * (value - _minValue);
                        // Positions of line segments for grid line.
                        if (vertical) {
                            if (axis.getPosition() != 0 && axis.getPosition() != 2) {
                                if (axis.isReversed()) {
                                    BorderPainter.strokeLine(gfx, (float) (bounds.getRight() - shiftLog), bounds.getTop(),
                                            (float) (bounds.getRight() - shiftLog), bounds.getBottom(), axis.getMinorGridlines());
                                } else {
                                    BorderPainter.strokeLine(gfx, (float) (bounds.getLeft() + shiftLog), bounds.getTop(),
                                            (float) (bounds.getLeft() + shiftLog), bounds.getBottom(), axis.getMinorGridlines());
                                }
                            } else if (axis.isReversed()) {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getTop() + shiftLog), bounds.getRight(),
                                        (float) (bounds.getTop() + shiftLog), axis.getMinorGridlines());
                            } else {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getBottom() - shiftLog), bounds.getRight(),
                                        (float) (bounds.getBottom() - shiftLog), axis.getMinorGridlines());
                            }
                        } else if (axis.getPosition() != 0 && axis.getPosition() != 2) {
                            if (axis.isReversed()) {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getTop() + shiftLog), bounds.getRight(),
                                        (float) (bounds.getTop() + shiftLog), axis.getMinorGridlines());
                            } else {
                                BorderPainter.strokeLine(gfx, bounds.getLeft(), (float) (bounds.getBottom() - shiftLog), bounds.getRight(),
                                        (float) (bounds.getBottom() - shiftLog), axis.getMinorGridlines());
                            }
                        } else if (axis.isReversed()) {
                            BorderPainter.strokeLine(gfx, (float) (bounds.getRight() - shiftLog), bounds.getTop(),
                                    (float) (bounds.getRight() - shiftLog), bounds.getBottom(), axis.getMinorGridlines());
                        } else {
                            BorderPainter.strokeLine(gfx, (float) (bounds.getLeft() + shiftLog), bounds.getTop(),
                                    (float) (bounds.getLeft() + shiftLog), bounds.getBottom(), axis.getMinorGridlines());
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one closed polygon per tick, with a vertex on each category spoke.
     */
    static void drawRadialGrid(DrawingCanvas gfx, Axis axis, Bounds bounds, int categoryCount) {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }

        // The angle between neighbouring spokes, e.g. 6 categories give 60 degrees.
        double segmentAngle = 2.0 * Math.PI / categoryCount;
        // yCenter holds the horizontal centre and xCenter the vertical centre, and PointF2
        // receives them in that order.
        double yCenter = bounds.getLeft() + bounds.getWidth() / 2.0;
        double xCenter = bounds.getTop() + bounds.getHeight() / 2.0;
        PointF2 center = new PointF2((float) yCenter, (float) xCenter);
        // The radius is half the width, and the height does not affect it.
        double radius = bounds.getWidth() / 2.0;
        double max, min;
        double major = 0, minor = 0;

        // A custom scale on the value axis reads the scale fields and converts them to exponents
        // when the axis is logarithmic. Otherwise the calculated values are used as they are.
        if (axis.getChart().hasCustomScale && axis == axis.getChart().getValueAxis()) {
            max = axis.isLogarithmic() ? MathUtils.log10(axis.scaleMaximum) : axis.scaleMaximum;
            min = axis.isLogarithmic() ? MathUtils.log10(axis.scaleMinimum) : axis.scaleMinimum;
            major = axis.isLogarithmic() ? MathUtils.log10(axis.scaleMajorUnit) : axis.scaleMajorUnit;
            minor = axis.isLogarithmic() ? MathUtils.log10(axis.scaleMinorUnit) : axis.scaleMinorUnit;

            if (major > 0) {
                // Rings start one unit above the minimum, so none is drawn at the centre. With min
                // 0, max 100, major 20 and radius 200, rings fall at radii 40, 80, 120, 160 and
                // 200.
                for (double tick = min + major; tick <= max; tick = MathUtils.add(tick, major)) {
                    double value = Math.abs(tick - min);
                    double tickRadius = radius * value / (max - min);

                    // Starting at pi/2 puts the first vertex at the top. Since y is centre minus
                    // r*sin, decreasing the angle walks the vertices clockwise on screen.
                    double angle = Math.PI / 2;
                    PointF2 previous = PointF2.empty();
                    for (int i = 0; i < categoryCount; i++) {

                        if (axis.getMajorGridlines().isVisible()) {
                            double tickLeft = yCenter + tickRadius * Math.cos(angle);
                            double tickTop = xCenter - tickRadius * Math.sin(angle);
                            PointF2 current = new PointF2((float) tickLeft, (float) tickTop);

                            // On the first vertex, previous is set to the vertex at angle +
                            // segmentAngle, which is the last spoke. This makes the first segment
                            // close the polygon.
                            if (i == 0) {
                                double tickLeft1 = yCenter + tickRadius * Math.cos(angle + segmentAngle);
                                double tickTop1 = xCenter - tickRadius * Math.sin(angle + segmentAngle);
                                previous = new PointF2((float) tickLeft1, (float) tickTop1);
                            }
                            // Segments no longer than 1 pixel in both x and y are skipped, and
                            // previous is kept so the next segment starts from the last drawn
                            // vertex. A single category makes previous equal current, so nothing
                            // is drawn.
                            if (Math.abs(current.getX() - previous.getX()) > 1
                                    || Math.abs(current.getY() - previous.getY()) > 1) {
                                BorderPainter.strokeBetween(gfx, current, previous, axis.getMajorGridlines());
                                previous = current;
                            }
                        }
                        angle -= segmentAngle;
                    }
                }
            }
            // Minor rings use the same construction with the minor unit. They are not checked
            // against major rings, so coinciding rings are stroked twice.
            if (minor > 0) {
                for (double tick = min + minor; tick <= max; tick = MathUtils.add(tick, minor)) {
                    double value = Math.abs(tick - min);
                    double tickRadius = radius * value / (max - min);

                    double angle = Math.PI / 2;
                    PointF2 previous = PointF2.empty();
                    for (int i = 0; i < categoryCount; i++) {
                        if (axis.getMinorGridlines().isVisible()) {
                            double tickLeft = yCenter + tickRadius * Math.cos(angle);
                            double tickTop = xCenter - tickRadius * Math.sin(angle);
                            PointF2 current = new PointF2((float) tickLeft, (float) tickTop);

                            if (i == 0) {
                                double tickLeft1 = yCenter + tickRadius * Math.cos(angle + segmentAngle);
                                double tickTop1 = xCenter - tickRadius * Math.sin(angle + segmentAngle);
                                previous = new PointF2((float) tickLeft1, (float) tickTop1);
                            }
                            if (Math.abs(current.getX() - previous.getX()) > 1
                                    || Math.abs(current.getY() - previous.getY()) > 1) {
                                BorderPainter.strokeBetween(gfx, current, previous, axis.getMinorGridlines());
                                previous = current;
                            }
                        }
                        angle -= segmentAngle;
                    }
                }
            }
        } else {
            // Calculated values are taken directly, with no log10 conversion here.
            max = axis.getCalculatedMaximum();
            min = axis.getCalculatedMinimum();
            major = axis.getCalculatedMajorUnit();
            minor = axis.getCalculatedMinorUnit();
            if (major > 0) {
                for (double tick = min + major; tick <= max; tick = MathUtils.add(tick, major)) {
                    double value = Math.abs(tick - min);
                    double tickRadius = radius * value / (max - min);

                    double angle = Math.PI / 2;
                    PointF2 previous = PointF2.empty();
                    for (int i = 0; i < categoryCount; i++) {

                        if (axis.getMajorGridlines().isVisible()) {
                            double tickLeft = yCenter + tickRadius * Math.cos(angle);
                            double tickTop = xCenter - tickRadius * Math.sin(angle);
                            PointF2 current = new PointF2((float) tickLeft, (float) tickTop);

                            if (i == 0) {
                                double tickLeft1 = yCenter + tickRadius * Math.cos(angle + segmentAngle);
                                double tickTop1 = xCenter - tickRadius * Math.sin(angle + segmentAngle);
                                previous = new PointF2((float) tickLeft1, (float) tickTop1);
                            }
                            if (Math.abs(current.getX() - previous.getX()) > 1
                                    || Math.abs(current.getY() - previous.getY()) > 1) {
                                BorderPainter.strokeBetween(gfx, current, previous, axis.getMajorGridlines());
                                previous = current;
                            }
                        }
                        angle -= segmentAngle;
                    }
                }
            }
            if (minor > 0) {
                for (double tick = min + minor; tick <= max; tick = MathUtils.add(tick, minor)) {
                    double value = Math.abs(tick - min);
                    double tickRadius = radius * value / (max - min);

                    double angle = Math.PI / 2;
                    PointF2 previous = PointF2.empty();
                    for (int i = 0; i < categoryCount; i++) {
                        if (axis.getMinorGridlines().isVisible()) {
                            double tickLeft = yCenter + tickRadius * Math.cos(angle);
                            double tickTop = xCenter - tickRadius * Math.sin(angle);
                            PointF2 current = new PointF2((float) tickLeft, (float) tickTop);

                            if (i == 0) {
                                double tickLeft1 = yCenter + tickRadius * Math.cos(angle + segmentAngle);
                                double tickTop1 = xCenter - tickRadius * Math.sin(angle + segmentAngle);
                                previous = new PointF2((float) tickLeft1, (float) tickTop1);
                            }
                            if (Math.abs(current.getX() - previous.getX()) > 1
                                    || Math.abs(current.getY() - previous.getY()) > 1) {
                                BorderPainter.strokeBetween(gfx, current, previous, axis.getMinorGridlines());
                                previous = current;
                            }
                        }
                        angle -= segmentAngle;
                    }
                }
            }
        }
    }
}
