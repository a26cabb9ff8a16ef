package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.rendering.charts.shapes.common.geometry.GeometryConverter;
import com.belvovio.editor.internal.rendering.charts.shapes.core.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shapes.core.system.AxisCategory;
import com.belvovio.editor.internal.shapes.core.system.ValueConverter;
import java.util.Iterator;
import com.belvovio.editor.internal.office.charts.shapes.base.types.DateTimeConverter;
import java.util.List;
import com.belvovio.editor.internal.graphics.Border2;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.state.GraphicsState;
import com.belvovio.editor.internal.system.ObjectConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.shapes.graphics.FloatUtil;
import com.belvovio.editor.internal.office.rendering.charts.common.drawing.RectangleConverter;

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
    /*
     * Draws chart axis lines, tick marks and tick labels.
     */
    private static int defaultGap = 34;
    private static float LABEL_THRESHOLD = 0.01F;

    /**
     * Draws a vertical value axis at x = origin, along with its major ticks, minor ticks and
     * labels. It does nothing when bounds is empty. labelPosition 0 draws no labels, 1 places them
     * left of bounds, 2 right of bounds, and 3 beside origin on a side chosen by reversed.
     */
    static void drawValueAxis(DrawingCanvas canvas, Axis axis, boolean reversed, float origin, Bounds bounds, ChartSeries series)
            throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        ChartModel model = axis.getChart();
        series.ensureData();
        LabelOptions labels = axis.getTickLabels();
        DrawingObject drawing = series.getNumberFormats().getItem(0);
        String format = drawing != null ? drawing.getFormatCode() : "";
        boolean sourceLinked = drawing != null ? drawing.isSourceLinked() : true;
        boolean lookupLabels = labels.usesSourceFormat() && drawing != null;
        BorderPainter.drawLine(canvas, origin, bounds.getTop(), origin, bounds.getBottom(), axis.getLineFormat());

        ShapeItem labelShape = axis.getLabelShape();
        int textAlign = 8;
        float labelLeft = 0.0F;
        // For example, a major tick length of 5 and a label offset of 3 give an offset of 13.
        float offset = 2 * axis.getMajorTickLength() + axis.getLabelOffset();
        // Half the label height, so each text box is centred on its tick.
        float charHeight = axis.labelAreaHeight / 2.0F;
        if (axis.labelPosition == 1) {
            labelLeft = bounds.getLeft() - axis.labelAreaWidth;
            // The label shape ends at labelLeft. The int cast truncates toward zero.
            labelShape.getFrame().area.setX((int) labelLeft - labelShape.getFrame().area.getWidth());
        } else if (axis.labelPosition == 2) {
            textAlign = 7;
            labelLeft = bounds.getRight() + offset;
            labelShape.getFrame().area.setX((int) (labelLeft + axis.labelAreaWidth));
        } else if (axis.labelPosition == 3) {
            if (reversed) {
                textAlign = 7;
                labelLeft = origin + offset;
                labelShape.getFrame().area.setX((int) (labelLeft + axis.labelAreaWidth));
            } else {
                labelLeft = origin - axis.labelAreaWidth;
                labelShape.getFrame().area.setX((int) labelLeft - labelShape.getFrame().area.getWidth());
            }
        }
        labelShape.getFrame().area.setY(bounds.getTop());

        ArrayList values = axis.labelValues;
        double maxValue = axis.getPlotMaximum();
        double minValue = axis.getPlotMinimum();
        double span = axis.getMajorUnit();
        axis.getBaseUnit();
        int i;
        double val;
        double roundedLabel;
        double linearLabel;
        Color labelColor;
        String labelText;

        // Without reversed order the values are walked from last to first. In reversed order they
        // are walked from first to last.
        if (!axis.isReversedOrder()) {
            for (i = values.size() - 1; i >= 0; --i) {
                val = AdjustValueConverter.toDouble(values.get(i));
                roundedLabel = axis.isLogarithmic() ? MathUtils.roundValue(val) : val;
                // skip values whose distance to the neighbouring value differs from the major unit
                if (i - 1 > 0) {
                    Object prevObj = values.get(i - 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(prevObj))))) / span > epsilon) {
                        continue;
                    }
                } else if (i + 1 < values.size()) {
                    Object nextObj = values.get(i + 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(nextObj))))) / span > epsilon) {
                        continue;
                    }
                }
                // The value is mapped linearly from the plot maximum at the top to the plot
                // minimum at the bottom. For example, with a range of 0..100, top 0 and height
                // 200, the value 25 lands at y = 150.
                float yPos1 = (float) (bounds.getTop() + (maxValue - val) / (maxValue - minValue) * bounds.getHeight());
                if (axis.labelPosition != 0) {
                    if (axis.isPercentScale()) {
                        // On a percent scale the value is divided by 100, so 50 becomes 0.5 and
                        // formats as "50%". The "0%" format stays in place for all later values of
                        // this call.
                        roundedLabel /= 100.0;
                        format = "0%";
                    }
                    // Only linear axes are scaled by the display unit power. For example, a power
                    // of 3 turns 2.5 into 2500.
                    linearLabel = axis.isLogarithmic() ? roundedLabel : roundedLabel * Math.pow(10.0, axis.getLabelShape().getDisplayUnitPower());
                    labelColor = labels.getColor();
                    // The first number format of the series is used only when the labels use the
                    // source format and that format exists. If it is missing, format is "" and
                    // sourceLinked is true, but this branch is not taken.
                    if (lookupLabels) {
                        labelText = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), Double.valueOf(linearLabel), format, sourceLinked, model.getCulture());
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), format, labelColor);
                    } else {
                        labelText = formatAxisLabel(axis, Double.valueOf(linearLabel));
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), labels.getNumberFormat(), labelColor);
                    }

                    // The text box is labelAreaWidth - offset wide and labelAreaHeight tall,
                    // centred on the tick y.
                    Bounds textBounds = Bounds.fromRect(new RectF(labelLeft, yPos1 - charHeight, axis.labelAreaWidth - offset, axis.labelAreaHeight));
                    drawTextStyled(canvas, textBounds, labelText, labels.getRotation(), labels.getFont(), labelColor, textAlign, 1, RenderHints.getDefault());
                }

                // The logarithmic minor ticks cover the gap to the previous value, because this
                // loop runs downward. The reversed loop covers the gap to the next value instead.
                if (axis.isLogarithmic() && i > 0) {
                    drawGridTicks(canvas, axis, reversed, origin, bounds.getTop(), bounds.getBottom(), AdjustValueConverter.toDouble(values.get(i - 1)), AdjustValueConverter.toDouble(values.get(i)));
                }
                drawAxisLine(canvas, axis, reversed, origin, yPos1);
            }
        } else {
            for (i = 0; i < values.size(); ++i) {
                val = AdjustValueConverter.toDouble(values.get(i));
                roundedLabel = axis.isLogarithmic() ? MathUtils.roundValue(val) : val;
                // skip values whose distance to the neighbouring value differs from the major unit
                if (i - 1 > 0) {
                    Object prevObj = values.get(i - 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(prevObj))))) / span > epsilon) {
                        continue;
                    }
                } else if (i + 1 < values.size()) {
                    Object nextObj = values.get(i + 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(nextObj))))) / span > epsilon) {
                        continue;
                    }
                }
                // In reversed order, getMinimum and getMaximum are used instead of the plot
                // bounds, and the minimum is at the top. With the same numbers, 25 lands at y =
                // 50.
                float labelY = (float) (bounds.getTop() + (val - axis.getMinimum()) / (axis.getMaximum() - axis.getMinimum()) * bounds.getHeight());
                if (axis.labelPosition != 0) {
                    if (axis.isPercentScale()) {
                        roundedLabel /= 100.0;
                        format = "0%";
                    }
                    linearLabel = axis.isLogarithmic() ? roundedLabel : roundedLabel * Math.pow(10.0, axis.getLabelShape().getDisplayUnitPower());
                    labelColor = labels.getColor();
                    if (lookupLabels) {
                        labelText = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), Double.valueOf(linearLabel), format, sourceLinked, model.getCulture());
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), format, labelColor);
                    } else {
                        labelText = formatAxisLabel(axis, Double.valueOf(linearLabel));
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), labels.getNumberFormat(), labelColor);
                    }

                    Bounds textBounds = Bounds.fromRect(new RectF(labelLeft, labelY - charHeight, axis.labelAreaWidth - offset, axis.labelAreaHeight));
                    drawTextStyled(canvas, textBounds, labelText, labels.getRotation(), labels.getFont(), labelColor, textAlign, 1, RenderHints.getDefault());
                }

                if (axis.isLogarithmic() && i < values.size() - 1) {
                    drawGridTicks(canvas, axis, reversed, origin, bounds.getTop(), bounds.getBottom(), AdjustValueConverter.toDouble(values.get(i)), AdjustValueConverter.toDouble(values.get(i + 1)));
                }
                drawAxisLine(canvas, axis, reversed, origin, labelY);
            }
        }

        // Linear axes get evenly spaced minor ticks here. Logarithmic axes already got them
        // interval by interval above.
        if (!axis.isLogarithmic()) {
            drawTickMarks(canvas, axis, reversed, origin, bounds.getTop(), bounds.getBottom());
        }

        // The label shape is resized to the plot bounds only after it has been positioned, and is
        // then drawn.
        labelShape.getFrame().setWidth(bounds.getWidth());
        labelShape.getFrame().setHeight(bounds.getHeight());
        ShapeDrawingHelper.drawShapeItem(axis.getChart(), labelShape);
    }

    private static void drawAxisLine(DrawingCanvas canvas, Axis axis, boolean reversed, float position, float baseline) {
        Axis otherAxis = getCrossAxis(axis);
        boolean needDrawAfter = false;
        boolean needDrawBefore = false;
        // Major tick mark 0 draws on both sides and 2 or any other unlisted value draws nothing.
        // For 1 and 3, reversed and a cross axis that crosses at max each flip the side once, so
        // both together restore the default side. "After" means toward larger x.
        switch (axis.getMajorTickMark()) {
            case 0:
                needDrawAfter = true;
                needDrawBefore = true;
                break;
            case 1:
                needDrawAfter = true;
                if (reversed) {
                    needDrawAfter = false;
                    needDrawBefore = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            case 3:
                needDrawBefore = true;
                if (reversed) {
                    needDrawBefore = false;
                    needDrawAfter = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (!reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            default:
                break;
        }

        if (needDrawAfter) {
            BorderPainter.drawLine(canvas, position, baseline, position + axis.getMajorTickLength(), baseline, axis.getLineFormat());
        }
        if (needDrawBefore) {
            BorderPainter.drawLine(canvas, position - axis.getMajorTickLength(), baseline, position, baseline, axis.getLineFormat());
        }
    }

    /**
     * Draws evenly spaced minor ticks along the whole axis. Minor tick mark 2 draws none. The side
     * rules match those for major ticks.
     */
    private static void drawTickMarks(DrawingCanvas canvas, Axis axis, boolean reversed, float position, float top, float bottom) {
        if (axis.getMinorTickMark() == 2) {
            return;
        }

        Axis otherAxis = getCrossAxis(axis);
        boolean needDrawAfter = false;
        boolean needDrawBefore = false;
        switch (axis.getMinorTickMark()) {
            case 0:
                needDrawAfter = true;
                needDrawBefore = true;
                break;
            case 1:
                needDrawAfter = true;
                if (reversed) {
                    needDrawAfter = false;
                    needDrawBefore = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            case 3:
                needDrawBefore = true;
                if (reversed) {
                    needDrawBefore = false;
                    needDrawAfter = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (!reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            default:
                break;
        }

        float y = top;
        // This converts the minor unit to pixels. For example, a minor unit of 5 on a 0..100 axis
        // that is 200 px tall gives 10 px. Without reversed order the ticks start at the bottom
        // and step upward.
        float step = (float) (axis.getMinorUnit() / (axis.getMaximum() - axis.getMinimum()) * (bottom - top));
        if (!axis.isReversedOrder()) {
            y = bottom;
            step = -step;
        }

        // The loop is a do-while, so the tick at the start edge is always drawn. The loop stops as
        // soon as y leaves [top, bottom].
        do {
            if (needDrawAfter) {
                BorderPainter.drawLine(canvas, position, y, position + axis.getMinorTickLength(), y, axis.getLineFormat());
            }

            if (needDrawBefore) {
                BorderPainter.drawLine(canvas, position - axis.getMinorTickLength(), y, position, y, axis.getLineFormat());
            }

            y += step;
        } while (top <= y && y <= bottom);
    }

    /**
     * Draws minor ticks on a logarithmic axis between two major values. The spacing is delta =
     * firstLinear / logBase. Ticks go at multiples of delta that lie above secondLinear + 0.4 *
     * delta and below firstLinear - 0.5 * delta, so neither major value gets a minor tick. For
     * example, base 10, firstLinear 100 and secondLinear 10 give delta 10 and ticks at 20, 30,
     * ..., 90. Nothing is drawn unless firstLinear is larger than secondLinear.
     */
    private static void drawGridTicks(DrawingCanvas canvas, Axis axis, boolean reversed, float position, float top, float bottom, double firstValue, double secondValue) {
        if (axis.getMinorTickMark() == 2) {
            return;
        }

        Axis otherAxis = getCrossAxis(axis);
        boolean needDrawAfter = false;
        boolean needDrawBefore = false;
        switch (axis.getMinorTickMark()) {
            case 0:
                needDrawAfter = true;
                needDrawBefore = true;
                break;
            case 1:
                needDrawAfter = true;
                if (reversed) {
                    needDrawAfter = false;
                    needDrawBefore = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            case 3:
                needDrawBefore = true;
                if (reversed) {
                    needDrawBefore = false;
                    needDrawAfter = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (!reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            default:
                break;
        }

        double secondLinear = axis.toLinear(secondValue);
        double firstLinear = axis.toLinear(firstValue);
        double delta = firstLinear / axis.getLogBase();
        double y = delta;
        // minor ticks between two major values of a logarithmic axis
        if (!axis.isReversedOrder()) {
            for (; y < firstLinear - delta * 0.5; y += delta) {
                if (y > secondLinear + delta * 0.4) {
                    // Without reversed order the plot minimum maps to the bottom. In reversed
                    // order it maps to the top, as at line 362.
                    float lineY = (float) (bottom - (axis.toScaled(y) - axis.getPlotMinimum()) * (bottom - top) / (axis.getPlotMaximum() - axis.getPlotMinimum()));
                    if (needDrawAfter) {
                        BorderPainter.drawLine(canvas, position, lineY, position + axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                    if (needDrawBefore) {
                        BorderPainter.drawLine(canvas, position, lineY, position - axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                }
            }
        } else {
            for (; y < firstLinear - delta * 0.5; y += delta) {
                if (y > secondLinear + delta * 0.4) {
                    float lineY = (float) (top + (axis.toScaled(y) - axis.getPlotMinimum()) * (bottom - top) / (axis.getPlotMaximum() - axis.getPlotMinimum()));
                    if (needDrawAfter) {
                        BorderPainter.drawLine(canvas, position, lineY, position + axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                    if (needDrawBefore) {
                        BorderPainter.drawLine(canvas, position, lineY, position - axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                }
            }
        }
    }

    /**
     * Draws a horizontal category axis at y = position, along with its labels, ticks and
     * multi-level label groups. It does nothing when bounds is empty. Category type 2 is handed to
     * the date axis path.
     */
    static void drawAxisLabels(DrawingCanvas canvas, Axis axis, boolean reversed, float position, Bounds bounds, int categoryCount,
            boolean wrapLabels) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }

        if (axis.getCategoryType() == 2) {
            drawDateAxisLabels(canvas, axis, reversed, position, bounds);
            return;
        }

        BorderPainter.drawLine(canvas, bounds.getLeft(), position, bounds.getRight(), position, axis.getLineFormat());
        float labelTop = 0.0F;
        int textAlign = 9;
        float offset = axis.getTickLabels().getOffset();
        // Tick lengths are added to the gap only when labels are shown.
        if (axis.labelPosition != 0) {
            offset += (float) (axis.getMajorTickLength() + axis.getMinorTickLength());
        }

        float labelNear = 0.0F;
        // Position 1 places labels below bounds, 2 above bounds, and 3 beside position. Labels
        // above are anchored at their bottom through labelNear.
        if (axis.labelPosition == 1) {
            labelTop = bounds.getBottom() + offset;
            labelNear = bounds.getBottom() + offset;
        } else if (axis.labelPosition == 2) {
            textAlign = 0;
            labelTop = bounds.getTop() - offset - axis.labelHeight;
            labelNear = bounds.getTop() - offset;
        } else if (axis.labelPosition == 3) {
            if (reversed) {
                labelTop = position - offset - axis.labelHeight;
                labelNear = position - offset;
                textAlign = 0;
            } else {
                labelTop = position + offset;
                labelNear = position + offset;
            }
        }

        ChartModel model = axis.getChart();
        model.getCategoryData();
        LabelOptions labels = axis.getTickLabels();
        ArrayList labelList;
        ArrayList[] labelGroups;
        if (axis.getAxisGroup() == 0) {
            labelList = model.getCategoryData().getPrimaryLabels();
            labelGroups = model.getCategoryData().getPrimaryLabelLevels();
        } else {
            labelList = model.getCategoryData().getSecondaryLabels();
            labelGroups = model.getCategoryData().getSecondaryLabelLevels();
        }

        // Per-category formats are used when the labels use the source format, or when multi-level
        // groups exist, provided there are labels.
        boolean useSourceFormat = false;
        if (labels.usesSourceFormat() && labelList.size() > 0) {
            useSourceFormat = true;
        }
        if (labelGroups != null && labelGroups.length > 0 && labelList.size() > 0) {
            useSourceFormat = true;
        }

        // The label count starts as categoryCount. It is replaced by the label list size when all
        // categories are used, and then by the truncated axis maximum when counting from the
        // maximum, so 7.9 gives 7.
        int labelCount = categoryCount;
        if (model.getSettings().useAllCategories()) {
            labelCount = labelList.size();
        }

        if (axis.countFromMaximum) {
            labelCount = (int) axis.getMaximum();
        }

        int stepCount;
        // When labels sit on the tick boundaries, N labels cover N - 1 steps. The step count is
        // raised to 1 so that a single label does not divide the width by zero. Otherwise each
        // label gets its own slot.
        if (!axis.isCrossBetween() && !model.plotsBetweenCategories()) {
            stepCount = labelCount - 1;
            if (stepCount == 0) {
                stepCount = 1;
            }
        } else {
            stepCount = labelCount;
        }

        // For example, a width of 300 with 4 on-boundary labels gives 3 steps of 100. The same 4
        // labels between categories give slots of 75.
        double slotWidth = (double) bounds.getWidth() / stepCount;
        SizeF2 labelSize = new SizeF2(axis.labelWidth, axis.labelHeight);
        float lastMajorTick = -1.0F;
        float lastMinorTick = -1.0F;

        for (int index = 0; index < labelCount; index++) {
            // When labels sit on the tick boundaries, slotEnd moves back half a slot, so slotStart
            // + slotWidth / 2 equals left + index * slotWidth. Label 0 is then centred on the left
            // edge. In the between-categories layout it is centred at left + (index + 0.5) *
            // slotWidth.
            double slotEnd = (index + 1) * slotWidth;
            if (!axis.isCrossBetween() && !axis.getChart().plotsBetweenCategories()) {
                slotEnd -= slotWidth / 2.0;
            }

            float boundary;
            float slotStart;
            float slotCentre;
            if (!axis.isReversedOrder()) {
                boundary = (float) (bounds.getLeft() + (index + 1) * slotWidth);
                slotStart = (float) (bounds.getLeft() + slotEnd - slotWidth);
                slotCentre = (float) (bounds.getLeft() + (index + 1) * slotWidth - slotWidth / 2.0);
            } else {
                boundary = (float) (bounds.getLeft() + bounds.getWidth() - (index + 1) * slotWidth);
                slotStart = (float) (bounds.getLeft() + bounds.getWidth() - slotEnd);
                slotCentre = (float) (bounds.getLeft() + bounds.getWidth() - (index + 1) * slotWidth + slotWidth / 2.0);
            }

            // Only every getLabelInterval()-th index gets a label, and only while labelValues
            // still has an entry at that index.
            if (axis.labelPosition != 0 && index % axis.getLabelInterval() == 0 && index < axis.labelValues.size()) {
                Color labelColor = labels.getColor();
                String labelText;
                Color textColor;
                if (!useSourceFormat) {
                    labelText = formatAxisLabel(axis, axis.labelValues.get(index));
                    textColor = LabelFormatter2.getFormatColor(axis.labelValues.get(index), labels.getNumberFormat(), labelColor);
                } else {
                    // Indexes past the label list get an empty format that is not source linked.
                    String categoryFormat = index < labelList.size() ? ((TreeItem) labelList.get(index)).getFormatCode() : "";
                    boolean categoryLinked = index < labelList.size() ? ((TreeItem) labelList.get(index)).isSourceLinked() : false;
                    labelText = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), axis.labelValues.get(index), categoryFormat, categoryLinked, model.getCulture());
                    textColor = LabelFormatter2.getFormatColor(axis.labelValues.get(index), categoryFormat, labelColor);
                }

                float effectiveHeight = axis.labelHeight;
                Size2 textLayout = TextLayout3.measureText(canvas, labelText, labels.getRotation(), labels.getFont(), labelSize, 1, 1, model.getRenderingOptions());
                // The box shrinks to the measured text height when that is smaller than the label
                // height.
                if (textLayout.getHeight() < axis.labelHeight) {
                    effectiveHeight = textLayout.getHeight();
                }

                RectF labelBox = new RectF((float) (slotStart + slotWidth / 2.0 - axis.labelWidth / 2.0F), labelTop, axis.labelWidth, effectiveHeight);
                if (labels.getRotation() != 0 && labels.getRotation() != 90 && labels.getRotation() != -90) {
                    // 255 marks stacked (vertical) text
                    if (labels.getRotation() == 255) {
                        TextLayout3.drawStackedText(canvas, labelText, labels.getFont(), textColor, slotCentre, labelTop, axis.labelWidth, axis.labelHeight, labels.getTextOrientation());
                    } else {
                        drawRotatedText(canvas, labelText, new PointF2(slotCentre, labelNear),
                                new SizeF2(axis.labelWidth, effectiveHeight), labels.getRotation(), labels.getFont(), textColor,
                                axis.getTextDirection());
                    }
                } else {
                    // Both are fixed at 1, so the wrap == 1 test below always holds.
                    int wrap = 1;
                    int alignment = 1;
                    if (labels.getRotation() != 90 && labels.getRotation() != -90) {
                        int verticalAlign = textAlign;
                        RectF boundBox = new RectF(labelBox.getX(), labelBox.getY(), labelBox.getWidth(), labelBox.getHeight());
                        // If the box is shorter than one font size, the text is measured with a
                        // 10000 width limit. When it does not fit, the box grows to the measured
                        // size.
                        if (boundBox.getHeight() < labels.getFont().getSize()) {
                            // measure the text on a single line
                            RenderHints hints = new RenderHints(RenderHints.getDefault());
                            hints.setFormatFlags(hints.getFormatFlags() | 0x800);
                            SizeF2 frame = canvas.measureString(labelText, labels.getFont(), 10000, hints);
                            if (boundBox.getWidth() < frame.getWidth()) {
                                boundBox.setWidth(MathUtils.toFloat((double) frame.getWidth()));
                                boundBox.setHeight(MathUtils.toFloat((double) frame.getHeight()));
                            }
                        }

                        // An unrotated label less than 1.5 font sizes tall and narrower than its
                        // slot is widened to the full slot width around the same centre. For
                        // example, x 40 with width 30 in a slot of 60 becomes x 25 with width 60.
                        float scaleFactor = boundBox.getHeight() / labels.getFont().getSize();
                        if (labels.getRotation() == 0 && scaleFactor < 1.5F && wrap == 1 && slotWidth > boundBox.getWidth()) {
                            boundBox.setX(boundBox.getX() - ((float) slotWidth - boundBox.getWidth()) / 2.0F);
                            boundBox.setWidth((float) slotWidth);
                        }

                        drawTextInRect(canvas, boundBox, labelText, labels.getRotation(), labels.getFont(), textColor, wrap, verticalAlign);
                    } else {
                        Size2 labelTextSize = TextLayout3.measureText(canvas, labelText, labels.getRotation(), labels.getFont(), labelBox.getSize(), wrap, alignment,
                                model.getRenderingOptions());
                        SizeF2 labelTextBounds = MathUtils.measureText(canvas, model.getRenderingOptions(), labelText, labels.getFont(),
                                new SizeF2(labelBox.getHeight(), labelBox.getWidth()));
                        // For image types 2 and 71, a zero measured width or height is replaced by
                        // the laid-out height and the font size. This keeps the vertical centring
                        // below from using a zero width.
                        if ((model.getImageOptions().getImageType() == 2 || model.getImageOptions().getImageType() == 71)
                                && (labelTextBounds.getWidth() == 0.0F || labelTextBounds.getHeight() == 0.0F)) {
                            labelTextBounds = new SizeF2(labelTextSize.getHeight(), labels.getFont().getSize());
                        }

                        RectF textRect = new RectF((float) (slotStart + slotWidth / 2.0 - labelTextSize.getWidth() / 2.0F), labelTop, labelTextSize.getWidth(), labelTextSize.getHeight());
                        // With position 2, the rotated text ends at labelNear. In every case it is
                        // shifted by half the difference between the laid-out height and the
                        // measured width.
                        if (axis.labelPosition == 2) {
                            textRect.setY(labelNear - labelTextSize.getHeight());
                            textRect.setY(textRect.getY() + (labelTextSize.getHeight() - labelTextBounds.getWidth()) / 2.0F);
                        } else {
                            textRect.setY(textRect.getY() - (labelTextSize.getHeight() - labelTextBounds.getWidth()) / 2.0F);
                        }

                        drawText(canvas, Bounds.fromRect(textRect), labelText, labels.getRotation(), labels.getFont(), textColor, wrap, alignment);
                    }
                }
            }

            if (index == 0) {
                float tickPos;
                if (!axis.isReversedOrder()) {
                    tickPos = bounds.getLeft();
                } else {
                    tickPos = bounds.getRight();
                }

                if (tickPos >= bounds.getLeft() && tickPos <= bounds.getLeft() + bounds.getWidth()) {
                    drawTicks(canvas, axis, reversed, tickPos, position, bounds);
                }

                float tickPos2;
                if (!axis.isReversedOrder()) {
                    tickPos2 = tickPos - (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                } else {
                    tickPos2 = tickPos + (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                }

                if (tickPos2 > bounds.getLeft() && tickPos2 < bounds.getLeft() + bounds.getWidth()) {
                    drawTicksAlt(canvas, axis, reversed, tickPos2, position, bounds);
                }
            }

            // Every getTickMarkInterval()-th slot boundary gets a major tick, and a minor tick
            // goes half an interval back. For example, with interval 2 and slot 50, major ticks go
            // at left + 100 and left + 200 and minor ticks at left + 50 and left + 150. A tick
            // within half a pen width of the previous tick of its kind is skipped.
            if ((index + 1) % axis.getTickMarkInterval() == 0) {
                // skip ticks closer than half a line width to the previous one
                if (boundary >= bounds.getLeft() && boundary <= bounds.getLeft() + bounds.getWidth()
                        && Math.abs(lastMajorTick - boundary) > (float) axis.getLineFormat().getPen().getWidth() / 2.0F) {
                    drawTicks(canvas, axis, reversed, boundary, position, bounds);
                    lastMajorTick = boundary;
                }

                float midTick;
                if (!axis.isReversedOrder()) {
                    midTick = boundary - (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                } else {
                    midTick = boundary + (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                }

                if (midTick > bounds.getLeft() && midTick < bounds.getLeft() + bounds.getWidth()
                        && Math.abs(lastMinorTick - midTick) > (float) axis.getLineFormat().getPen().getWidth() / 2.0F) {
                    drawTicksAlt(canvas, axis, reversed, midTick, position, bounds);
                    lastMinorTick = midTick;
                }
            }
        }

        // Groups sit (levels + 1) * offset away from bounds. For example, 2 levels with an offset
        // of 8 give 24. Only the first item of the first level is measured for the text height.
        if (labelGroups != null && labelGroups.length > 0 && labelList.size() > 0 && axis.labelPosition != 0) {
            float groupOffset = (labelGroups.length + 1) * offset;
            TreeItem firstGroupItem = (TreeItem) labelGroups[0].get(0);
            String formatted = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), firstGroupItem.getValue(), firstGroupItem.getFormatCode(),
                    firstGroupItem.isSourceLinked(), model.getCulture());
            Size2 labelTextSize = TextLayout3.measureText(axis.getChart().getCanvas(), formatted, 0, labels.getFont(),
                    GeometryConverter.toSizeF(bounds.getSize()), 1, 1, axis.getChart().getRenderingOptions());
            float startY = 0.0F;
            boolean labelsAbove = true;
            if (axis.labelPosition == 1) {
                labelTop = bounds.getBottom() + groupOffset + axis.labelAreaHeight;
                startY = bounds.getBottom();
                labelsAbove = false;
            } else if (axis.labelPosition == 2) {
                labelTop = bounds.getTop() - groupOffset - axis.labelAreaHeight;
                startY = bounds.getTop();
                labelsAbove = true;
            } else if (axis.labelPosition == 3) {
                if (reversed) {
                    labelTop = position - groupOffset - axis.labelAreaHeight + labelTextSize.getHeight();
                    labelsAbove = true;
                } else {
                    labelTop = position + groupOffset + axis.labelAreaHeight - labelTextSize.getHeight();
                    labelsAbove = false;
                }

                startY = position;
            }

            float groupStart;
            // In reversed order the groups start from the right edge.
            if (!axis.isReversedOrder()) {
                groupStart = bounds.getLeft();
            } else {
                groupStart = bounds.getRight();
            }

            drawLabelGroups(canvas, labelGroups, groupStart, labelTop, offset, labelsAbove, axis, slotWidth, labels, textAlign, startY, bounds, wrapLabels);
        }
    }

    /*
     * Draws axis lines, tick marks and tick labels for date and value axes.
     */
    private static int defaultCount = 34;

    /**
     * Picks which side of the axis line the major tick occupies. Type 0 draws both halves and type
     * 2 draws none. Type 1 draws the upper half (y minus length) unless flag is set. Type 3 draws
     * the lower half unless flag is set. When the related axis is reversed, the side chosen by
     * flag is swapped.
     */
    private static void drawTicks(DrawingCanvas Canvas, Axis axis, boolean flag, float x, float y, Bounds bounds) {
        Axis axis2 = getRelatedAxis(axis);
        boolean bool1 = false;
        boolean bool2 = false;
        switch (axis.getMajorTickType()) {
            case 0:
                bool1 = true;
                bool2 = true;
                break;
            case 1:
                bool1 = true;
                if (flag) {
                    bool1 = false;
                    bool2 = true;
                }

                if (axis2.reversed) {
                    if (flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 3:
                bool2 = true;
                if (flag) {
                    bool2 = false;
                    bool1 = true;
                }

                if (axis2.reversed) {
                    if (!flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 2:
                break;
        }

        if (bool1) {
            BorderPainter.strokeLine(Canvas, x, y - (float) axis.getTickLength(), x, y, axis.getLineStyle());
        }

        if (bool2) {
            BorderPainter.strokeLine(Canvas, x, y, x, y + (float) axis.getTickLength(), axis.getLineStyle());
        }

    }

    /**
     * Same side selection as drawTicks, but driven by the minor tick type and drawn with the
     * alternate tick length.
     */
    private static void drawTicksAlt(DrawingCanvas Canvas, Axis axis, boolean flag, float x, float y, Bounds bounds) {
        Axis axis2 = getRelatedAxis(axis);
        boolean bool1 = false;
        boolean bool2 = false;
        switch (axis.getMinorTickType()) {
            case 0:
                bool1 = true;
                bool2 = true;
                break;
            case 1:
                bool1 = true;
                if (flag) {
                    bool1 = false;
                    bool2 = true;
                }

                if (axis2.reversed) {
                    if (flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 3:
                bool2 = true;
                if (flag) {
                    bool2 = false;
                    bool1 = true;
                }

                if (axis2.reversed) {
                    if (!flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 2:
                break;
        }

        if (bool1) {
            BorderPainter.strokeLine(Canvas, x, y - (float) axis.getTickLengthAlt(), x, y, axis.getLineStyle());
        }

        if (bool2) {
            BorderPainter.strokeLine(Canvas, x, y, x, y + (float) axis.getTickLengthAlt(), axis.getLineStyle());
        }

    }

    /**
     * Draws the axis line, category labels, major ticks and minor ticks for a category or date
     * axis whose positions are measured in base-unit steps from the minimum.
     */
    private static void drawSeriesLabels(DrawingCanvas Canvas, Axis axis, boolean flag, float y, Bounds bounds) throws Exception {
        ArrayList ArrayList1 = axis.categories;
        ChartModel Chart = axis.getChartModel();
        BorderPainter.strokeLine(Canvas, bounds.getLeft(), y, bounds.getRight(), y, axis.getLineStyle());
        float f1 = 0.0F;
        // The label gap is the spacing plus the tick length, except at position 0. Position 0 also
        // draws no labels.
        float f2 = ((Axis) axis).getLabelOptions().getSpacing();
        if (((Axis) axis).position != 0) {
            f2 += (float) ((Axis) axis).getTickLength();
        }

        float f3 = 0.0F;
        // f1 is the top of the label box and f3 is the anchor for rotated text. Position 1 hangs
        // labels from the top and position 2 stacks them on the bottom. Position 3 puts them
        // beside y: above when flag is set, below otherwise.
        if (((Axis) axis).position == 1) {
            f1 = bounds.getTop() + f2;
            f3 = bounds.getTop() + f2;
        } else if (((Axis) axis).position == 2) {
            f1 = bounds.getBottom() - f2 - ((Axis) axis).labelHeight;
            f3 = bounds.getBottom() - f2;
        } else if (((Axis) axis).position == 3) {
            if (flag) {
                f1 = y - f2 - ((Axis) axis).labelHeight;
                f3 = y - f2;
            } else {
                f1 = y + f2;
                f3 = y + f2;
            }
        }

        LabelOptions labelOptions = ((Axis) axis).getLabelOptions();
        boolean bool2 = false;

        Object Object2;
        ArrayList[] ArrayArray;
        boolean bool;
        if (((Axis) axis).getSeriesSource() == 0) {
            Object2 = Chart.getSeriesInfo().getPrimaryItems();
            ArrayArray = Chart.getSeriesInfo().getPrimaryLists();
            bool = Chart.getSeriesInfo().primaryFlag;
        } else {
            Object2 = Chart.getSeriesInfo().getSecondaryItems();
            ArrayArray = Chart.getSeriesInfo().getSecondaryLists();
            bool = Chart.getSeriesInfo().secondaryFlag;
        }

        // Per-series label formats are used only when labels are shown or series lists exist, and
        // only when there is at least one item.
        boolean bool3 = false;
        if (labelOptions.isShowLabels() && ((ArrayList) Object2).size() > 0) {
            bool3 = true;
        }

        if (ArrayArray != null && ArrayArray.length > 0 && ((ArrayList) Object2).size() > 0) {
            bool3 = true;
        }

        boolean bool1 = false;
        int i1 = (int) ((Axis) axis).getMaxValue();
        int i2 = (int) ((Axis) axis).getMinValue();
        int i3 = ((Axis) axis).getBaseUnit();

        // Slot count across the width. With options enabled or a single series, an extra slot
        // holds the maximum itself. For example, min 10 and max 14 give 5 slots, so width 500
        // gives d = 100. Otherwise a zero difference is raised to 1 so the division below stays
        // finite.
        int i4;
        if (Chart.getOptions().isEnabled() || Chart.isSingleSeries()) {
            i4 = dateDifference(i3, i1, i2, ((Axis) axis).getChartModel().isDateAxis()) + 1;
        } else {
            i4 = dateDifference(i3, i1, i2, ((Axis) axis).getChartModel().isDateAxis());
            if (i4 == 0) {
                i4 = 1;
            }
        }

        double d = (double) bounds.getWidth() / (double) i4;
        float f7 = 0.0F;
        float f8 = 0.0F;
        float f9 = 0.0F;
        float f10 = 0.0F;
        float f;
        if (((Axis) axis).isInverted()) {
            f = bounds.getLeft() + bounds.getWidth();
        } else {
            f = bounds.getLeft();
        }

        SizeF2 sizeF = new SizeF2(((Axis) axis).labelWidth, ((Axis) axis).labelHeight);

        for (int i5 = 0; i5 < ArrayList1.size(); ++i5) {
            int i6 = ValueConverter.toInt(AxisCategory.toValue(((Axis) axis).categories.get(i5)));
            // Offset of this category from the minimum. For example, category 12 with min 10 and d
            // 100 gives 200. Centering adds half a slot, giving 250.
            float f3_1 = (float) (d * (double) dateDifference(i3, i6, i2, ((Axis) axis).getChartModel().isDateAxis()));
            // f4 is the width of one major step starting at this category. Adding it to f advances
            // the major tick position.
            float f4 = (float) (d * (double) dateDifference(i3, addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i6, ((Axis) axis).getChartModel().isDateAxis()), i6, ((Axis) axis).getChartModel().isDateAxis()));
            if (((Axis) axis).isCentered() || Chart.isSingleSeries()) {
                f3_1 += (float) (d / 2.0);
            }

            float f5;
            float f6;
            if (((Axis) axis).isInverted()) {
                f5 = bounds.getLeft() + bounds.getWidth() - f3_1;
                f6 = f5;
                f -= f4;
            } else {
                f5 = bounds.getLeft() + f3_1;
                f6 = f5;
                f += f4;
            }

            // Label and tick frequencies must be non-zero, because the modulo throws otherwise.
            if (((Axis) axis).position != 0 && i5 % ((Axis) axis).getLabelFrequency() == 0) {
                String valueString = "";
                Color color = labelOptions.getDefaultColor();
                if (bool3 && bool) {
                    String formatString = "";
                    bool2 = false;
                    valueString = formatAxisLabel(axis, ((Axis) axis).categories.get(i5));
                    color = LabelFormatter2.format(((Axis) axis).categories.get(i5), labelOptions.getFormatString(), color);
                    Iterator iterator = ((ArrayList) Object2).iterator();

                    // the first item whose range matches this category supplies the label format
                    while (iterator.hasNext()) {
                        TreeItem ChartSource = (TreeItem) iterator.next();
                        int parsedValue = 0;
                        int[] parsed = {0};
                        bool2 = DateRef.tryParse(ChartSource.getRange(), Chart.isDateAxis(), parsed) && parsedValue == com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter.toInt(((Axis) axis).categories.get(i5));
                        if (bool2) {
                            formatString = ChartSource.getFormat();
                            boolean bool4 = ChartSource.isPercent();
                            valueString = LabelFormatter2.format(((Axis) axis).getChartModel().getNumberFormat(), ((Axis) axis).categories.get(i5), formatString, bool4, Chart.isDateAxis());
                            color = LabelFormatter2.format(((Axis) axis).categories.get(i5), formatString, color);
                            break;
                        }
                    }
                } else {
                    valueString = formatAxisLabel(axis, ((Axis) axis).categories.get(i5));
                    color = LabelFormatter2.format(((Axis) axis).categories.get(i5), labelOptions.getFormatString(), color);
                }

                float f11 = ((Axis) axis).labelHeight;
                Size2 size2 = TextLayout3.measureRotated(Canvas, valueString, labelOptions.getRotation(), labelOptions.getFont(), sizeF, 1, 1, Chart.isWrapText());
                if (size2.getHeight() < ((Axis) axis).labelHeight) {
                    f11 = size2.getHeight();
                }

                // Rotation 0 centres the label box on the slot. Angles other than ±90 are drawn
                // turned around the (f6, f3) anchor. ±90 uses a plain text box.
                if (labelOptions.getRotation() == 0) {
                    boolean bool5 = true;
                    boolean bool6 = true;
                    size2 = TextLayout3.measureRotated(Canvas, valueString, labelOptions.getRotation(), labelOptions.getFont(), sizeF, 1, 1, Chart.isWrapText());
                    if (size2.getHeight() < ((Axis) axis).labelHeight) {
                        f11 = size2.getHeight();
                    }

                    drawTextAt(Canvas, Bounds.fromRect(new RectF(f5 - ((Axis) axis).labelWidth / 2.0F, f1, ((Axis) axis).labelWidth, f11)), valueString, labelOptions.getRotation(), labelOptions.getFont(), color, bool5 ? 1 : 0, bool6 ? 1 : 0);
                } else if (labelOptions.getRotation() != 90 && labelOptions.getRotation() != -90) {
                    drawRotatedText(Canvas, valueString, new PointF2(f6, f3), new SizeF2(((Axis) axis).labelWidth, f11), labelOptions.getRotation(), labelOptions.getFont(), color, ((Axis) axis).getLabelStroke());
                } else {
                    drawText(Canvas, Bounds.fromRect(new RectF(f5 - ((Axis) axis).labelWidth / 2.0F, f1, ((Axis) axis).labelWidth, f11)), valueString, labelOptions.getRotation(), labelOptions.getFont(), color, 1, 1);
                }
            }

            // The first category also puts a major tick on the starting edge.
            if (i5 == 0) {
                float f12;
                if (!((Axis) axis).isInverted()) {
                    f12 = bounds.getLeft();
                } else {
                    f12 = bounds.getRight();
                }

                drawTicks(Canvas, axis, flag, f12, y, bounds);
            }

            // The 0.01 px tolerance keeps a tick that lands on an edge from being lost to float
            // rounding.
            if (i5 % ((Axis) axis).getTickFrequency() == 0 && f + LABEL_THRESHOLD >= bounds.getLeft() && f - LABEL_THRESHOLD <= bounds.getLeft() + bounds.getWidth()) {
                drawTicks(Canvas, axis, flag, f, y, bounds);
            }
        }

        float f13;
        if (((Axis) axis).isInverted()) {
            f13 = bounds.getLeft() + bounds.getWidth();
        } else {
            f13 = bounds.getLeft();
        }

        // Walks minor positions from the minimum while i9 tracks the next major position.
        int i8 = i2;
        int i9 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i2, ((Axis) axis).getChartModel().isDateAxis());

        while (true) {
            boolean bool7 = true;
            int i10 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMinorStep(), (int) ((Axis) axis).getMinorLimit(), i8, ((Axis) axis).getChartModel().isDateAxis());
            // A minor position that meets a major one is not drawn, so it never overlaps the major
            // tick. The major position then moves on.
            if (i10 == i9) {
                bool7 = false;
                i9 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i9, ((Axis) axis).getChartModel().isDateAxis());
            }

            // A minor step that overshoots the major position also moves the major position on.
            if (i10 >= i9) {
                i9 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i9, ((Axis) axis).getChartModel().isDateAxis());
            }

            float f14 = (float) (d * (double) dateDifference(i3, i10, i8, ((Axis) axis).getChartModel().isDateAxis()));
            if (((Axis) axis).isInverted()) {
                f13 -= f14;
            } else {
                f13 += f14;
            }

            if (bool7 && f13 >= bounds.getLeft() && f13 <= bounds.getLeft() + bounds.getWidth()) {
                drawTicksAlt(Canvas, axis, flag, f13, y, bounds);
            }

            i8 = i10;
            // The loop ends once a minor position leaves the bounds, and that position is not
            // drawn.
            if (f13 < bounds.getLeft() || f13 > bounds.getLeft() + bounds.getWidth()) {
                break;
            }
        }

    }

    /**
     * Draws the axis line, numeric labels and ticks for a value axis, then the minor ticks and the
     * label body. Empty bounds return before the series is prepared.
     */
    static void drawValueLabels(DrawingCanvas Canvas, Axis axis, boolean flag, float y, Bounds bounds, ChartSeries ChartSource) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        ChartSource.prepare();
        ChartModel Chart = axis.getChartModel();
        LabelOptions labelOptions = axis.getLabelOptions();
        boolean bool = false;
        boolean bool2 = true;
        DataPoint DataPoint = ChartSource.getDataPoints().get(0);
        String valueString = "";
        if (DataPoint != null) {
            valueString = DataPoint.getCustomText();
        }

        if (DataPoint != null) {
            bool2 = DataPoint.isAutoText();
        }

        if (labelOptions.isShowLabels() && DataPoint != null) {
            bool = true;
        }

        BorderPainter.strokeLine(Canvas, bounds.getLeft(), y, bounds.getRight(), y, axis.getLineStyle());
        LabelBody labelBody = axis.getLabelBody();
        float f1 = 0.0F;
        // Labels sit two tick lengths from the line.
        float f2 = (float) (2 * axis.getTickLength());
        float f3 = axis.labelWidth / 2.0F;
        if (axis.position == 1) {
            f1 = bounds.getTop() + f2;
            labelBody.getFrame().position.setLeft((int) (f1 + axis.labelOffset));
        } else if (axis.position == 2) {
            f1 = bounds.getBottom() - axis.labelOffset;
            labelBody.getFrame().position.setLeft((int) f1 - labelBody.getFrame().getWidth());
        } else if (axis.position == 3) {
            if (flag) {
                f1 = y - axis.labelOffset;
                labelBody.getFrame().position.setLeft((int) f1 - labelBody.getFrame().getWidth());
            } else {
                f1 = y + f2;
                labelBody.getFrame().position.setLeft((int) (f1 + axis.labelOffset));
            }
        }

        // Top is set so the frame's bottom edge meets the right edge of the bounds.
        labelBody.getFrame().position.setTop(bounds.getRight() - labelBody.getFrame().position.getHeight());
        ArrayList ArrayList1 = ((Axis) axis).categories;

        ((Axis) axis).prepareValues();
        ((Axis) axis).prepareLabels();
        // The scale range is read between prepareLabels and finishValues.
        double d = ((Axis) axis).getScaleRange();
        ((Axis) axis).finishValues();
        // Relative tolerance for the divisibility test below.
        double d1 = 1.0E-10;
        double d2;
        double d3;
        float f4;
        int i1;
        if (!((Axis) axis).isInverted()) {
            i1 = 0;

            while (i1 < ((Axis) axis).categories.size()) {
                d2 = ((Double) ((Axis) axis).categories.get(i1)).doubleValue();
                // Indexes 0 and 1 are tested against the next value and later ones against the
                // previous value. A value is skipped when the scale range, divided by its
                // remainder against that neighbour, leaves a remainder above 1e-10 of the range.
                if (i1 - 1 > 0) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter.toDouble(ArrayList1.get(i1 - 1))))));
                    if (d3 / d > d1) {
                        ++i1;
                        continue;
                    }
                } else if (i1 + 1 < ArrayList1.size()) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter.toDouble(ArrayList1.get(i1 + 1))))));
                    if (d3 / d > d1) {
                        ++i1;
                        continue;
                    }
                }

                // Linear map from value to x. For example, min 0, max 100, value 25, left 10 and
                // width 200 give x = 60. Max equal to min makes this non-finite.
                f4 = (float) ((double) bounds.getLeft() + (d2 - ((Axis) axis).getMinValue()) / (((Axis) axis).getMaxValue() - ((Axis) axis).getMinValue()) * (double) bounds.getWidth());
                if (((Axis) axis).position != 0) {
                    // Percentage axes show the value as a fraction with a "0%" format, so 25
                    // becomes 0.25.
                    if (((Axis) axis).isPercentage()) {
                        d2 /= 100.0;
                        valueString = "0%";
                    }

                    String valueString2 = "";
                    Color color = labelOptions.getDefaultColor();
                    // Applies the label body's power-of-ten scale. For example, 2500 with exponent
                    // -3 gives 2.5.
                    double d5 = d2 * Math.pow(10.0, ((Axis) axis).getLabelBody().getScaleExponent());
                    if (bool) {
                        valueString2 = LabelFormatter2.format(((Axis) axis).getChartModel().getNumberFormat(), Double.valueOf(d5), valueString, bool2, Chart.isDateAxis());
                        color = LabelFormatter2.format(Double.valueOf(d5), valueString, color);
                    } else {
                        valueString2 = formatAxisLabel(axis, Double.valueOf(d5));
                        color = LabelFormatter2.format(Double.valueOf(d5), labelOptions.getFormatString(), color);
                    }

                    // The box height is the label offset less the tick gap.
                    drawText(Canvas, Bounds.fromRect(new RectF(f4 - f3, f1, ((Axis) axis).labelWidth, ((Axis) axis).labelOffset - f2)), valueString2, labelOptions.getRotation(), labelOptions.getFont(), color, 1, 1);
                }

                drawTicks(Canvas, axis, flag, f4, y, bounds);
                ++i1;
            }
        } else {
            // Inverted axes walk the values from last to first and map max to the left edge. For
            // example, value 25 in 0..100 over width 200 from left 10 gives x = 160.
            i1 = ((Axis) axis).categories.size() - 1;

            while (i1 >= 0) {
                d2 = ((Double) ((Axis) axis).categories.get(i1)).doubleValue();
                // Same neighbour test as the forward walk.
                if (i1 - 1 > 0) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter.toDouble(ArrayList1.get(i1 - 1))))));
                    if (d3 / d > d1) {
                        --i1;
                        continue;
                    }
                } else if (i1 + 1 < ArrayList1.size()) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter.toDouble(ArrayList1.get(i1 + 1))))));
                    if (d3 / d > d1) {
                        --i1;
                        continue;
                    }
                }

                f4 = (float) ((double) bounds.getLeft() + (((Axis) axis).getMaxValue() - d2) / (((Axis) axis).getMaxValue() - ((Axis) axis).getMinValue()) * (double) bounds.getWidth());
                if (((Axis) axis).position != 0) {
                    if (((Axis) axis).isPercentage()) {
                        d2 /= 100.0;
                        valueString = "0%";
                    }

                    String valueString3 = "";
                    Color color = labelOptions.getDefaultColor();
                    double d5 = d2 * Math.pow(10.0, ((Axis) axis).getLabelBody().getScaleExponent());
                    if (bool) {
                        valueString3 = LabelFormatter2.format(((Axis) axis).getChartModel().getNumberFormat(), Double.valueOf(d5), valueString, bool2, Chart.isDateAxis());
                        color = LabelFormatter2.format(Double.valueOf(d5), valueString, color);
                    } else {
                        valueString3 = formatAxisLabel(axis, Double.valueOf(d5));
                        color = LabelFormatter2.format(Double.valueOf(d5), labelOptions.getFormatString(), color);
                    }

                    drawText(Canvas, Bounds.fromRect(new RectF(f4 - f3, f1, ((Axis) axis).labelWidth, ((Axis) axis).labelOffset - f2)), valueString3, labelOptions.getRotation(), labelOptions.getFont(), color, 1, 1);
                }

                drawTicks(Canvas, axis, flag, f4, y, bounds);
                --i1;
            }
        }

        // Minor ticks are drawn after all labels and major ticks, across the full width.
        drawGridLines(Canvas, axis, flag, y, bounds.getLeft(), bounds.getRight(), bounds);
        ShapeDrawingHelper.drawShapeItem(((Axis) axis).getChartModel(), labelBody);
    }

    /**
     * Draws minor ticks at even pixel spacing across startX..endX. It returns at once for minor
     * tick type 2, which draws nothing.
     */
    private static void drawGridLines(DrawingCanvas Canvas, Axis axis, boolean flag, float y, float startX, float endX, Bounds bounds) {
        if (((Axis) axis).getMinorTickType() == 2) {
            return;
        }
        Axis axis2 = getRelatedAxis(axis);
        boolean bool = false;
        boolean bool2 = false;
        switch (((Axis) axis).getMinorTickType()) {
            case 0:
                bool = true;
                bool2 = true;
                break;
            case 1:
                bool = true;
                if (flag) {
                    bool = false;
                    bool2 = true;
                }

                if (axis2.reversed) {
                    if (flag) {
                        bool = true;
                        bool2 = false;
                    } else {
                        bool = false;
                        bool2 = true;
                    }
                }

                break;
            case 3:
                bool2 = true;
                if (flag) {
                    bool2 = false;
                    bool = true;
                }

                if (axis2.reversed) {
                    if (!flag) {
                        bool = true;
                        bool2 = false;
                    } else {
                        bool = false;
                        bool2 = true;
                    }
                }

                break;
            case 2:
                break;
        }

        // The step is the minor limit as a share of the value range, in pixels. For example, limit
        // 5 over range 0..100 and width 400 gives 20 px. A range of zero makes this division
        // non-finite.
        float f = (float) (((Axis) axis).getMinorLimit() / (((Axis) axis).getMaxValue() - ((Axis) axis).getMinValue()) * (double) (endX - startX));
        float f2;
        // An inverted axis starts at the right edge and steps left.
        if (((Axis) axis).isInverted()) {
            f2 = endX;
            f = -f;
        } else {
            f2 = startX;
        }

        // The do-while always draws the first tick at the start edge. Ticks then continue until
        // the position leaves the span.
        do {
            if (bool) {
                BorderPainter.strokeLine(Canvas, f2, y, f2, y - (float) ((Axis) axis).getTickLengthAlt(), ((Axis) axis).getLineStyle());
            }

            if (bool2) {
                BorderPainter.strokeLine(Canvas, f2, y, f2, y + (float) ((Axis) axis).getTickLengthAlt(), ((Axis) axis).getLineStyle());
            }

            f2 += f;
        } while (startX <= f2 && f2 <= endX);

    }

    /*
     * Static drawing helpers for chart axes: the axis line, grid lines, tick marks, value or date
     * labels and group labels, all drawn onto a DrawingCanvas. Nothing is drawn for empty bounds.
     */
    /**
     * Draws a vertical axis split into equal divisions of the bounds height. Axes of kind 2 go to
     * drawCategoryAxis, which works from dates and ignores divisions.
     */
    static void drawVerticalAxis(DrawingCanvas canvas, Axis axis, boolean inverted, float offset, Bounds bounds,
            int divisions) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        if (axis.getKind() == 2) {
            drawCategoryAxis(canvas, axis, inverted, offset, bounds);
            return;
        }
        BorderPainter.strokeLine(canvas, offset, bounds.getTop(), offset, bounds.getBottom(), axis.getLinePen());
        ChartModel model = axis.getChartModel();
        float labelX = 0.0F;
        float rotationY = 0.0F;
        // Labels start past the tick offset, the tick length and the label spacing, so they never
        // overlap the ticks.
        float labelSpace = axis.getTickOffset() + axis.getTickLength() + axis.getLabelOptions().getSpacing();
        float hPitch = axis.pitchY / 2.0F;
        int align = 8;
        float autoPitch = 0.0F;
        if (axis.getLabelOptions().getRotation() == 0) {
            autoPitch = axis.pitchY;
        } else if (Math.abs(axis.getLabelOptions().getRotation()) == 90) {
            autoPitch = axis.pitchX;
        }
        // Alignment changes to 1 only when the pitch exceeds 1.5 times the font size. For example,
        // a 10-point font needs a pitch above 15. For angles other than 0 and ±90 the pitch stays
        // 0, so the alignment is never changed.
        if (autoPitch > axis.getLabelOptions().getFont().getSize() * 1.5F) {
            align = 1;
        }
        // Position 1 puts labels left of the bounds, shifted by their width offsetY. Position 2
        // puts them right of the bounds. Position 3 puts them beside the axis line at offset, on
        // the side chosen by inverted.
        if (axis.position == 1) {
            labelX = bounds.getLeft() - axis.offsetY - labelSpace;
            rotationY = bounds.getLeft() - labelSpace;
        } else if (axis.position == 2) {
            labelX = bounds.getRight() + labelSpace;
            rotationY = bounds.getRight() + labelSpace;
            align = 7;
        } else if (axis.position == 3) {
            if (inverted) {
                labelX = offset + labelSpace;
                rotationY = offset + labelSpace;
                align = 7;
            } else {
                labelX = offset - labelSpace - axis.offsetY;
                rotationY = offset - labelSpace;
            }
        }
        int labelCounter = 0;
        int stepsCount;
        // With ticks on the divisions, n divisions span n-1 gaps. For example, 5 divisions over
        // height 200 gives a step of 50. The clamp to 1 keeps a single division from dividing by
        // zero. In between mode the 5 divisions get 5 gaps, a step of 40, and labels move half a
        // step in.
        if (!axis.isBetweenTicks() && !model.isCrossBetween()) {
            stepsCount = divisions - 1;
            if (stepsCount == 0) {
                stepsCount = 1;
            }
        } else {
            stepsCount = divisions;
        }
        double step = (double) bounds.getHeight() / stepsCount;
        LabelOptions labelOptions = axis.getLabelOptions();
        ArrayList rowLabels;
        ArrayList[] columnGroups;
        if (axis.getDataSource() == 0) {
            rowLabels = model.getSeriesInfo().getRowLabels();
            columnGroups = model.getSeriesInfo().getRowGroups();
        } else {
            rowLabels = model.getSeriesInfo().getColumnLabels();
            columnGroups = model.getSeriesInfo().getColumnGroups();
        }
        boolean isFormat = false;
        if (labelOptions.isEnabled() && rowLabels.size() > 0) {
            isFormat = true;
        }
        for (int index = 0; index < divisions; index++) {
            // The label centre ends up at index*step from the starting edge, or index*step +
            // step/2 in between mode. The grid line at minTop sits a full step further, at
            // (index+1)*step.
            double top = (index + 1) * step;
            if (axis.isBetweenTicks() || axis.getChartModel().isCrossBetween()) {
                top += step / 2.0;
            }
            float minTop;
            float maxTop;
            float baseTop;
            // A reversed axis counts from the top edge downward, otherwise from the bottom edge
            // upward. For example, top 0, height 200, step 50, index 0, not reversed gives minTop
            // 150 and the label at 200.
            if (axis.isReversed()) {
                minTop = (float) (bounds.getTop() + (index + 1) * step);
                maxTop = (float) (bounds.getTop() + top - step);
                baseTop = (float) (bounds.getTop() + top - step);
            } else {
                minTop = (float) (bounds.getTop() + bounds.getHeight() - (index + 1) * step);
                maxTop = (float) (bounds.getTop() + bounds.getHeight() - top + step);
                baseTop = (float) (bounds.getTop() + bounds.getHeight() - top + step);
            }
            // Label interval and major interval must be non-zero, because int remainder by zero
            // throws ArithmeticException. Position 0 draws no labels, and indexes past the end of
            // axis.labels are skipped.
            if (axis.position != 0 && index % axis.getLabelInterval() == 0 && index < axis.labels.size()) {
                String emptyText = "";
                Color color = labelOptions.getBaseColor();
                String text;
                Color color1;
                if (!isFormat) {
                    text = formatAxisLabel(axis, axis.labels.get(index));
                    color1 = LabelFormatter2.pickColor(axis.labels.get(index), labelOptions.getTextColor(), color);
                } else {
                    String groupLabel = "";
                    int groupIndex = 0;
                    // A missing row label for this index gives an empty series name and no
                    // highlight.
                    String seriesName = index < rowLabels.size() ? ((TreeItem) rowLabels.get(index)).getLabel() : "";
                    boolean isHighlighted = index < rowLabels.size() ? ((TreeItem) rowLabels.get(index)).isHighlighted()
                            : false;
                    text = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), axis.labels.get(index),
                            seriesName, isHighlighted, model.isLabelsVisible());
                    color1 = LabelFormatter2.pickColor(axis.labels.get(index), seriesName, color);
                }
                // The box is centred vertically on the label position, with width offsetY and
                // height thickness.
                RectF labelRect = new RectF(labelX, maxTop - hPitch, axis.offsetY, axis.thickness);
                // Only 0 and ±90 degrees use the label box. Other angles are drawn around
                // rotationY, which leaves out the offsetY shift applied to labelX.
                if (labelOptions.getRotation() != 0 && labelOptions.getRotation() != 90
                        && labelOptions.getRotation() != -90) {
                    drawRotatedText(canvas, text, new PointF2(rotationY, baseTop), new SizeF2(axis.pitchX, axis.pitchY),
                            labelOptions.getRotation(), labelOptions.getFont(), color1, axis.getTextSize());
                } else {
                    drawText(canvas, Bounds.of(labelRect), text, labelOptions.getRotation(), labelOptions.getFont(),
                            color1, align, 1);
                }
            }
            // Grid lines are placed at (index+1)*step, so the line at the starting edge is added
            // here once, on the first pass.
            if (index == 0) {
                float top2;
                if (axis.isReversed()) {
                    top2 = bounds.getTop();
                } else {
                    top2 = bounds.getBottom();
                }
                if (top2 >= bounds.getTop() && top2 <= bounds.getTop() + bounds.getHeight()) {
                    drawAxisLine(canvas, axis, inverted, offset, top2);
                }
                float top3 = top2;
                float tickTop;
                if (!axis.isReversed()) {
                    // The tick sits half a major span from the grid line, midway toward the
                    // previous major line. For example, step 50 with major interval 2 puts it 50
                    // away. The range check drops positions outside the bounds.
                    tickTop = top3 + (float) (step * axis.getMajorInterval() / 2.0);
                } else {
                    tickTop = top3 - (float) (step * axis.getMajorInterval() / 2.0);
                }
                if (tickTop >= bounds.getTop() && tickTop <= bounds.getTop() + bounds.getHeight()) {
                    drawTickMarks(canvas, axis, inverted, offset, tickTop, bounds);
                }
            }
            // Every majorInterval-th division gets a grid line and a tick. Those outside the
            // bounds are skipped.
            if ((index + 1) % axis.getMajorInterval() == 0) {
                if (minTop >= bounds.getTop() && minTop <= bounds.getTop() + bounds.getHeight()) {
                    drawAxisLine(canvas, axis, inverted, offset, minTop);
                }
                float top3 = minTop;
                float tickTop;
                if (!axis.isReversed()) {
                    tickTop = top3 + (float) (step * axis.getMajorInterval() / 2.0);
                } else {
                    tickTop = top3 - (float) (step * axis.getMajorInterval() / 2.0);
                }
                if (tickTop >= bounds.getTop() && tickTop <= bounds.getTop() + bounds.getHeight()) {
                    drawTickMarks(canvas, axis, inverted, offset, tickTop, bounds);
                }
            }
        }
        // Each group level takes a column of its own. The first column starts
        // labelSpace*(levels+1) beyond the labels, for example 6*(2+1) = 18 for two levels.
        if (columnGroups != null && columnGroups.length > 0 && rowLabels.size() > 0 && axis.position != 0) {
            float groupsOffsetY = labelSpace * (columnGroups.length + 1);
            boolean isReversed = false;
            float top3 = bounds.getLeft();
            if (axis.position == 1) {
                labelX = bounds.getLeft() - axis.pitchX - groupsOffsetY;
                isReversed = true;
                top3 = bounds.getLeft();
            } else if (axis.position == 2) {
                labelX = bounds.getRight() + groupsOffsetY + axis.pitchX;
                isReversed = false;
                top3 = bounds.getRight();
            } else if (axis.position == 3) {
                if (inverted) {
                    labelX = offset + groupsOffsetY + axis.pitchX;
                    isReversed = false;
                } else {
                    labelX = offset - groupsOffsetY - axis.pitchX;
                    isReversed = true;
                }
                top3 = offset;
            }
            float top4;
            if (!axis.isReversed()) {
                top4 = bounds.getBottom();
            } else {
                top4 = bounds.getTop();
            }
            drawSeriesLabels(canvas, columnGroups, isReversed, axis, labelOptions, step, bounds, labelSpace, top3,
                    labelX, top4);
        }
    }

    /**
     * Draws each tree level as a column of labels turned 90 degrees. Each item spans its leaf
     * count times the step and gets a separator at its start, plus one after the last item. The
     * next column moves out by the width measured for the level's last item plus extraLevelOffset.
     * An empty level moves by extraLevelOffset alone.
     */
    private static void drawSeriesLabels(DrawingCanvas canvas, ArrayList[] treeLevels, boolean isReversed, Axis axis,
            LabelOptions labelOptions, double infoStep, Bounds bounds, float extraLevelOffset, float alfa,
            float levelX, float top) throws Exception {
        ChartModel model = axis.getChartModel();
        float top4 = top;
        for (int nRow = 0; nRow < treeLevels.length; nRow++) {
            Size2 rotatedSize = new Size2(0, 0);
            List treeLevel = treeLevels[nRow];
            for (int item = 0; item < treeLevel.size(); item++) {
                TreeItem treeItem = (TreeItem) treeLevel.get(item);
                // For example, 3 leaves at step 40 span 120.
                float groupSize = (float) (countLeafItems(treeItem) * infoStep);
                String text = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), treeItem.getKey(),
                        treeItem.getLabel(), treeItem.isHighlighted(), model.isLabelsVisible());
                rotatedSize = TextLayout3.measureRotated(axis.getChartModel().getCanvas(), text, 90,
                        labelOptions.getFont(), new SizeF2(bounds.getSize().getWidth(), groupSize), 1, 1,
                        model.isWrapText());
                // When isReversed the text begins at levelX, otherwise it ends there.
                float labelX = isReversed ? levelX : levelX - rotatedSize.getWidth();
                float top2;
                if (!axis.isReversed()) {
                    // Centres the text on the item's span. The span runs upward from top on a
                    // normal axis and downward on a reversed one.
                    top2 = top - groupSize / 2.0F - rotatedSize.getHeight() / 2;
                } else {
                    top2 = top + groupSize / 2.0F - rotatedSize.getHeight() / 2;
                }
                drawText(canvas, Bounds.of(new RectF(labelX, top2, rotatedSize.getWidth(), rotatedSize.getHeight())),
                        text, 90, labelOptions.getFont(), labelOptions.getBaseColor(), 1, 9);
                BorderPainter.strokeLine(canvas, alfa, top, levelX, top, axis.getLinePen());
                // Label mode 2 leaves out the separators between child items.
                if (axis.getLabelMode() != 2) {
                    float width = isReversed ? levelX + (extraLevelOffset + rotatedSize.getWidth())
                            : levelX - (extraLevelOffset + rotatedSize.getWidth());
                    drawGridRows(canvas, treeItem.getChildren(), alfa, width, top, axis, infoStep);
                }
                if (!axis.isReversed()) {
                    top -= groupSize;
                } else {
                    top += groupSize;
                }
            }
            BorderPainter.strokeLine(canvas, alfa, top, levelX, top, axis.getLinePen());
            // Every level restarts at the axis' starting edge.
            top = top4;
            levelX = isReversed ? levelX + rotatedSize.getWidth() + extraLevelOffset
                    : levelX - rotatedSize.getWidth() - extraLevelOffset;
        }
    }

    /**
     * Draws a separator at the end of each child's span. Spans add up from sy in the axis
     * direction, so the last line closes the parent item.
     */
    private static void drawGridRows(DrawingCanvas canvas, CellCollection2 cellCollection, float sx, float fx,
            float sy, Axis axis, double itemStep) {
        float sizeY = sy;
        for (int item = 0; item < cellCollection.getCount(); item++) {
            float d1 = (float) (countLeafItems((TreeItem) cellCollection.get(item)) * itemStep);
            if (!axis.isReversed()) {
                sizeY -= d1;
            } else {
                sizeY += d1;
            }
            BorderPainter.strokeLine(canvas, sx, sizeY, fx, sizeY, axis.getLinePen());
        }
    }

    /**
     * The flag passed in as isBetweenTicks is the caller's inverted or direction flag. A crossing
     * value other than 0, 1 or 3 draws no tick.
     */
    private static void drawTickMarks(DrawingCanvas canvas, Axis axis, boolean isBetweenTicks, float drawOrigin,
            float drawValue, Bounds bounds) {
        Axis oppositeAxis = getOppositeAxis(axis);
        int nDrawTick = 0;
        int nDrawTick2 = 0;
        // the side of the axis line a tick goes to depends on the crossing mode and on the opposite axis
        switch (axis.getCrossing()) {
            case 0:
                nDrawTick = 1;
                nDrawTick2 = 1;
                break;
            case 1:
                nDrawTick = 1;
                if (isBetweenTicks) {
                    nDrawTick = 0;
                    nDrawTick2 = 1;
                }
                if (oppositeAxis.crossed) {
                    if (isBetweenTicks) {
                        nDrawTick = 1;
                        nDrawTick2 = 0;
                    } else {
                        nDrawTick = 0;
                        nDrawTick2 = 1;
                    }
                }
                break;
            case 3:
                nDrawTick2 = 1;
                if (isBetweenTicks) {
                    nDrawTick2 = 0;
                    nDrawTick = 1;
                }
                if (oppositeAxis.crossed) {
                    if (!isBetweenTicks) {
                        nDrawTick = 1;
                        nDrawTick2 = 0;
                    } else {
                        nDrawTick = 0;
                        nDrawTick2 = 1;
                    }
                }
                break;
            default:
                break;
        }
        // The first flag draws toward increasing x from the axis line, the second toward
        // decreasing x.
        if (nDrawTick != 0) {
            BorderPainter.strokeLine(canvas, drawOrigin, drawValue, drawOrigin + axis.getTickLength(), drawValue,
                    axis.getLinePen());
        }
        if (nDrawTick2 != 0) {
            BorderPainter.strokeLine(canvas, drawOrigin - axis.getTickLength(), drawValue, drawOrigin, drawValue,
                    axis.getLinePen());
        }
    }

    /**
     * Places category labels by date. Each label's distance from the edge is the step times its
     * date difference to axisMax, in the axis date unit. Grid lines advance by one major interval
     * per label.
     */
    private static void drawCategoryAxis(DrawingCanvas canvas, Axis axis, boolean drawDirection, float beginDraw,
            Bounds bounds) throws Exception {
        ArrayList labels = axis.labels;
        ChartModel model = axis.getChartModel();
        BorderPainter.strokeLine(canvas, beginDraw, bounds.getTop(), beginDraw, bounds.getBottom(), axis.getLinePen());
        float labelBounds = 0.0F;
        float labelSpace = axis.getLabelOptions().getSpacing();
        int size = 8;
        if (axis.position == 1) {
            labelBounds = bounds.getLeft() - axis.pitchX - labelSpace;
        } else if (axis.position == 2) {
            labelBounds = bounds.getRight() + labelSpace;
            size = 7;
        } else if (axis.position == 3) {
            if (drawDirection) {
                labelBounds = beginDraw + labelSpace;
                size = 7;
            } else {
                labelBounds = beginDraw - labelSpace - axis.pitchX;
            }
        }
        LabelOptions options = axis.getLabelOptions();
        int labelsCount = 0;
        ArrayList rowLabels;
        ArrayList[] groupLabels;
        boolean hasLabels;
        if (axis.getDataSource() == 0) {
            rowLabels = model.getSeriesInfo().getRowLabels();
            groupLabels = model.getSeriesInfo().getRowGroups();
            hasLabels = model.getSeriesInfo().hasRowLabels;
        } else {
            rowLabels = model.getSeriesInfo().getColumnLabels();
            groupLabels = model.getSeriesInfo().getColumnGroups();
            hasLabels = model.getSeriesInfo().hasColumnLabels;
        }
        boolean isFormat = false;
        if (options.isEnabled() && rowLabels.size() > 0) {
            isFormat = true;
        }
        // Group labels also switch on formatting, even when label options are disabled.
        if (groupLabels != null && groupLabels.length > 0 && rowLabels.size() > 0) {
            isFormat = true;
        }
        int stepNum = 0;
        int axisMin = (int) axis.getMin();
        int axisMax = (int) axis.getMax();
        int dateUnit = axis.getDateUnit();
        int diff;
        // When labels sit on ticks, the span is the plain date difference, clamped to 1. Otherwise
        // one more slot gives each date a full cell. For example, 6 units between min and max give
        // 6 or 7 slots.
        if (!model.getPlotArea().isCategoryBased() && !model.isCrossBetween()) {
            diff = dateDifference(dateUnit, axisMin, axisMax, axis.getChartModel().isLabelsVisible());
            if (diff == 0) {
                diff = 1;
            }
        } else {
            diff = dateDifference(dateUnit, axisMin, axisMax, axis.getChartModel().isLabelsVisible()) + 1;
        }
        double step = (double) bounds.getHeight() / diff;
        float currentStep = 0.0F;
        float oldCurrentStep = 0.0F;
        float cx = 0.0F;
        float sizeY;
        if (axis.isReversed()) {
            sizeY = bounds.getTop();
        } else {
            sizeY = bounds.getTop() + bounds.getHeight();
        }
        for (int axisIndex = 0; axisIndex < labels.size(); axisIndex++) {
            int sdate = com.belvovio.editor.internal.office.charts.shapes.base.types.ValueConverter.toSerialNumber(DateTimeConverter.toDateTime(axis.labels.get(axisIndex)));
            float labelStep = (float) (step
                    * dateDifference(dateUnit, sdate, axisMax, axis.getChartModel().isLabelsVisible()));
            // The grid line moves by the span from this label's date to the date one major
            // interval later. This keeps it independent of where the label is drawn.
            float intervalStep = (float) (step * dateDifference(dateUnit,
                    addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), sdate,
                            axis.getChartModel().isLabelsVisible()),
                    sdate, axis.getChartModel().isLabelsVisible()));
            if (axis.isBetweenTicks() || model.isCrossBetween()) {
                labelStep += (float) (step / 2.0);
            }
            float labelY;
            if (axis.isReversed()) {
                sizeY += intervalStep;
                labelY = bounds.getTop() + labelStep;
            } else {
                sizeY -= intervalStep;
                labelY = bounds.getTop() + bounds.getHeight() - labelStep;
            }
            float labelTop = labelY - axis.pitchY / 2.0F;
            if (axis.position != 0 && axisIndex % axis.getLabelInterval() == 0) {
                String emptyText = "";
                Color color = options.getBaseColor();
                String text;
                Color color1;
                if (isFormat && hasLabels) {
                    String labelFormat = "";
                    int key = 0;
                    text = formatAxisLabel(axis, axis.labels.get(axisIndex));
                    color1 = LabelFormatter2.pickColor(axis.labels.get(axisIndex), options.getTextColor(), color);
                    // the first row label whose key matches the category value supplies the format
                    Iterator iterator = rowLabels.iterator();
                    while (iterator.hasNext()) {
                        TreeItem extItem = (TreeItem) iterator.next();
                        int[] parsedKey = {0};
                        if (RangeChecker.check(extItem.getKey(), model.isLabelsVisible(), parsedKey)
                                && parsedKey[0] == com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter.toInt(axis.labels.get(axisIndex))) {
                            String seriesName = extItem.getLabel();
                            boolean isHighlighted = extItem.isHighlighted();
                            text = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(),
                                    axis.labels.get(axisIndex), seriesName, isHighlighted, model.isLabelsVisible());
                            color1 = LabelFormatter2.pickColor(axis.labels.get(axisIndex), seriesName, color1);
                            break;
                        }
                    }
                } else {
                    text = formatAxisLabel(axis, axis.labels.get(axisIndex));
                    color1 = LabelFormatter2.pickColor(axis.labels.get(axisIndex), options.getTextColor(), color);
                }
                drawText(canvas, Bounds.of(new RectF(labelBounds, labelTop, axis.pitchX, axis.pitchY)), text,
                        options.getRotation(), options.getFont(), color1, size, 1);
            }
            if (axisIndex == 0) {
                float delta;
                if (axis.isReversed()) {
                    delta = bounds.getTop();
                } else {
                    delta = bounds.getBottom();
                }
                drawAxisLine(canvas, axis, drawDirection, beginDraw, delta);
            }
            // The 0.01 tolerance keeps float rounding at the edges from dropping the first or last
            // grid line.
            if (axisIndex % axis.getMajorInterval() == 0 && sizeY + LABEL_THRESHOLD >= bounds.getTop()
                    && sizeY - LABEL_THRESHOLD <= bounds.getTop() + bounds.getHeight()) {
                drawAxisLine(canvas, axis, drawDirection, beginDraw, sizeY);
            }
        }
        float tickY;
        if (axis.isReversed()) {
            tickY = bounds.getTop();
        } else {
            tickY = bounds.getTop() + bounds.getHeight();
        }
        // Minor ticks begin at the max date. nextDate tracks the next major date so that minor
        // dates landing on it can be skipped.
        int sdate = axisMax;
        int nextDate = addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), axisMax,
                axis.getChartModel().isLabelsVisible());
        // minor ticks advance by the alternate interval until they leave the bounds; those on a major date are skipped
        do {
            boolean draw = true;
            int nextDateAlt = addDateInterval(axis.getDateUnit(), axis.getAltSubStep(), (int) axis.getAltStep(), sdate,
                    axis.getChartModel().isLabelsVisible());
            // A minor date equal to the next major date gets no tick, and the major date moves on
            // by one interval.
            if (nextDateAlt == nextDate) {
                draw = false;
                nextDate = addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), nextDate,
                        axis.getChartModel().isLabelsVisible());
            }
            // Keeps nextDate ahead of the minor date being placed.
            if (nextDateAlt >= nextDate) {
                nextDate = addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), nextDate,
                        axis.getChartModel().isLabelsVisible());
            }
            float currentStepY = (float) (step
                    * dateDifference(dateUnit, nextDateAlt, sdate, axis.getChartModel().isLabelsVisible()));
            if (axis.isReversed()) {
                tickY += currentStepY;
            } else {
                tickY -= currentStepY;
            }
            if (draw && tickY >= bounds.getTop() && tickY <= bounds.getTop() + bounds.getHeight()) {
                drawTickMarks(canvas, axis, drawDirection, beginDraw, tickY, bounds);
            }
            sdate = nextDateAlt;
        } while (tickY >= bounds.getTop() && tickY <= bounds.getTop() + bounds.getHeight());
    }

    /**
     * Draws a horizontal value axis. Labels go in a row at f, and the axis title item is
     * positioned and drawn last, after the grid lines.
     */
    static void drawHorizontalValueAxis(DrawingCanvas canvas, Axis axis, boolean inverted, float offset,
            Bounds bounds, ChartSeries series) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        ChartModel model = axis.getChartModel();
        BorderPainter.strokeLine(canvas, bounds.getLeft(), offset, bounds.getRight(), offset, axis.getLinePen());
        ShapeItem myTextItem = axis.getShapeItem();
        float f = 0.0F;
        float labelSpace = axis.getLabelOptions().getSpacing();
        if (axis.position == 1) {
            f = bounds.getBottom() + labelSpace;
            myTextItem.getTextBody().frame.setX((int) (f + axis.pitchY));
        } else if (axis.position == 2) {
            f = bounds.getTop() - labelSpace - axis.pitchY;
            myTextItem.getTextBody().frame.setX((int) f - myTextItem.getTextBody().frame.getWidth());
        } else if (axis.position == 3) {
            if (inverted) {
                f = offset - labelSpace - axis.pitchY;
                myTextItem.getTextBody().frame.setX((int) f - myTextItem.getTextBody().frame.getWidth());
            } else {
                f = offset + labelSpace;
                myTextItem.getTextBody().frame.setX((int) (f + axis.pitchY));
            }
        }
        myTextItem.getTextBody().frame.setY(bounds.getRight() - myTextItem.getTextBody().frame.getHeight());
        LabelOptions labelOptions = axis.getLabelOptions();
        // The first data point supplies the series name and highlight flag for every label. A null
        // point gives an empty name and counts as highlighted.
        DataPoint extItem = series.getPoints().get(0);
        String seriesName = extItem != null ? extItem.getLabel() : "";
        boolean isHighlighted = extItem != null ? extItem.isLabelVisible() : true;
        boolean valueFound = false;
        if (labelOptions.isEnabled() && extItem != null) {
            valueFound = true;
        }
        ArrayList labels = axis.labels;
        // Min, max and step are brought into the same scale as the label values, so the gap test
        // and the position mapping work in log units on a log axis. The shown value is turned back
        // with fromLog.
        double logMinVal = axis.isLogScale() ? MathUtils.toLog(axis.getMin()) : axis.getMin();
        double logMaxVal = axis.isLogScale() ? MathUtils.toLog(axis.getMax()) : axis.getMax();
        double logStepVal = axis.isLogScale() ? MathUtils.toLog(axis.getStep()) : axis.getStep();
        if (!axis.isReversed()) {
            for (int array = 0; array < labels.size(); array++) {
                double va = com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter.toDouble(labels.get(array));
                double vaLog = axis.isLogScale() ? MathUtils.fromLog(va) : va;
                boolean isTrue = false;
                double vb = 0;
                // Index 0 and 1 compare against the next label, later indexes against the previous
                // one, and a label with no neighbour is always drawn. A label is kept only when
                // that gap equals the step exactly, as a double compare; for labels 0, 10, 20 with
                // step 10 all three pass, while a gap of 9.999 drops it.
                if (array - 1 > 0) {
                    vb = com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter.toDouble(labels.get(array - 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                } else if (array + 1 >= labels.size()) {
                    isTrue = true;
                } else {
                    vb = com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter.toDouble(labels.get(array + 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                }
                if (isTrue) {
                    // Maps the value linearly so the maximum lands on the left edge and the
                    // minimum on the right. For example, min 0, max 100, width 200, value 25 gives
                    // (25-100)/(0-100) = 0.75, so 150 from the left.
                    float fVal = (float) (bounds.getLeft()
                            + (va - logMaxVal) / (logMinVal - logMaxVal) * bounds.getWidth());
                    if (axis.position != 0) {
                        String emptyText = "";
                        Color color2 = labelOptions.getBaseColor();
                        // On a linear axis the shown value is multiplied by 10 to the item's
                        // scale. For example, scale 3 and value 2.5 shows 2500.
                        double v = axis.isLogScale() ? vaLog
                                : vaLog * Math.pow(10.0, axis.getShapeItem().getScale());
                        String s;
                        Color color1;
                        if (valueFound) {
                            s = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), Double.valueOf(v),
                                    seriesName, isHighlighted, model.isLabelsVisible());
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), seriesName, color2);
                        } else {
                            s = formatAxisLabel(axis, Double.valueOf(v));
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), labelOptions.getTextColor(), color2);
                        }
                        drawText(canvas, Bounds.of(new RectF(fVal - axis.pitchX / 2.0F, f, axis.pitchX, axis.pitchY)),
                                s, labelOptions.getRotation(), labelOptions.getFont(), color1, 1, 1);
                    }
                    // Ticks are drawn for every kept value, even when position 0 suppresses the
                    // labels.
                    drawTicks(canvas, axis, inverted, fVal, offset, bounds);
                }
            }
        } else {
            for (int array2 = labels.size() - 1; array2 >= 0; array2--) {
                boolean isTrue = false;
                double vb = 0;
                double va = com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter.toDouble(labels.get(array2));
                double vaLog = axis.isLogScale() ? MathUtils.fromLog(va) : va;
                if (array2 - 1 > 0) {
                    vb = com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter.toDouble(labels.get(array2 - 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                } else if (array2 + 1 >= labels.size()) {
                    isTrue = true;
                } else {
                    vb = com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter.toDouble(labels.get(array2 + 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                }
                if (isTrue) {
                    // Mirrors the forward mapping so the minimum lands on the left edge. The same
                    // min 0, max 100, width 200, value 25 gives 0.25, so 50 from the left.
                    float fVal = (float) (bounds.getLeft()
                            + (logMinVal - va) / (logMinVal - logMaxVal) * bounds.getWidth());
                    if (axis.position != 0) {
                        String emptyText = "";
                        Color color2 = labelOptions.getBaseColor();
                        double v = axis.isLogScale() ? vaLog
                                : vaLog * Math.pow(10.0, axis.getShapeItem().getScale());
                        String s;
                        Color color1;
                        if (valueFound) {
                            s = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), Double.valueOf(v),
                                    seriesName, isHighlighted, model.isLabelsVisible());
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), seriesName, color2);
                        } else {
                            s = formatAxisLabel(axis, Double.valueOf(v));
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), labelOptions.getTextColor(), color2);
                        }
                        drawText(canvas, Bounds.of(new RectF(fVal - axis.pitchX / 2.0F, f, axis.pitchX, axis.pitchY)),
                                s, labelOptions.getRotation(), labelOptions.getFont(), color1, 1, 1);
                    }
                    drawTicks(canvas, axis, inverted, fVal, offset, bounds);
                }
            }
        }
        // Grid lines come after labels and ticks, so they are painted over them.
        drawGridLines(canvas, axis, inverted, offset, bounds.getLeft(), bounds.getRight(), bounds);
        ShapeItemRenderer.draw(axis.getChartModel(), myTextItem);
    }

    // Draws polar-style axis labels, spokes and tick marks, and measures the size of the label block for an axis.
    private static int defaultStep = 34;

    /**
     * Draws one label per category around the rim of the circular plot, placing each box outside
     * the ring according to its angle.
     */
    static void drawCategoryLabels(DrawingCanvas canvas, SeriesCollection2 c, Axis axis, Bounds rect2D) throws Exception
    {
        if (MathUtils.isEmpty(rect2D))
        {
            return;
        }
        // Label position 3 skips all labels.
        if ((axis.getLabelPosition() == 3 ? false : true) == false)
        {
            return;
        }
        ChartModel chartModel = axis.getChart();
        LabelOptions labelOptions = axis.getLabelOptions();
        c.getSeries(0);
        ArrayList arrayList;
        if (axis.getGroupIndex() == 0)
        {
            arrayList = chartModel.getCategoryData().getPrimaryItems();
            chartModel.getCategoryData().getPrimaryOptions();
        }
        else
        {
            arrayList = chartModel.getCategoryData().getSecondaryItems();
            chartModel.getCategoryData().getSecondaryOptions();
        }
        float num = axis.getLabelOptions().getOffset();
        int length = RangeChecker.getLength(c.getCategoryRange());
        // Angle between neighbouring spokes. For example, 6 categories give π/3 (60°). With zero
        // categories the loops below do not run.
        double num3 = 6.2831853071795862 / (double) length;
        double x = rect2D.getX() + rect2D.getWidth() / 2.0;
        double y = rect2D.getY() + rect2D.getHeight() / 2.0;
        PointF2 centerPoint = new PointF2((float) x, (float) y);
        // Starts one step past straight up so that category 0 lands at π/2, the top of the circle.
        // Later categories follow clockwise, and a reversed axis runs counter-clockwise from the
        // same point.
        double num6 = num3 + 1.5707963267948966;
        double num7 = (double) rect2D.getWidth() / 2.0;

        // Step between labelled categories, so that many categories do not crowd the chart
        int labelPointInterval = (int) Math.ceil((double) (length - ((length / 2 / 50) - 1)) / 2 / 50);

        // Bounded by both the category count and the number of axis values.
        for (int i = 0; i < length && i < axis.values.size(); i += labelPointInterval)
        {
            // Equals π/2 - i·num3.
            double baseAngle = num6 - (double) (i + 1) * num3;
            double num12 = baseAngle;
            if (axis.isReversed())
            {
                // Equals π/2 + i·num3.
                num12 = num6 + (double) (i - 1) * num3;
            }
            String text2 = "";
            Color white = labelOptions.getColor();
            // The measuring box comes from labelWidth and labelHeight, which measureValueLabels
            // stores on the axis.
            SizeF2 fontSize = new SizeF2(axis.labelWidth, axis.labelHeight);
            String text;
            Color textStyleColor;

            if (labelOptions.useSourceFormat() && arrayList.size() > 0)
            {
                String formatText = "";
                int formatIndex = 0;
                String string = null;
                // Categories beyond the item list fall back to an empty format and to not being
                // source-linked.
                if (i < arrayList.size())
                {
                    string = (((TreeItem) arrayList.get(i))).getFormat();
                }
                else
                {
                    string = "";
                }

                boolean u;
                if (i < arrayList.size())
                {
                    u = (((TreeItem) arrayList.get(i))).isSourceLinked();
                }
                else
                {
                    u = false;
                }

                text = LabelFormatter.format(axis.getChart().getFormatSettings(), axis.values.get(i), string, u,
                        chartModel.getCulture());
                textStyleColor = LabelFormatter.getColor(axis.values.get(i), string, white);
            }
            else
            {
                text = formatValue(axis, axis.values.get(i));
                textStyleColor = LabelFormatter.getColor(axis.values.get(i),
                        labelOptions.getNumberFormat(), white);
            }
            Border2 border2DForeground = labelOptions.getFont();
            int h = labelOptions.getRotation();
            Size2 size2 = TextLayout3.measureInBox(axis.getChart().getRenderContext(), text, h,
                    border2DForeground, fontSize, 1, 1, chartModel.getTextOptions());
            // Offset from the centre at the ring radius plus the label offset, with y counted
            // upward.
            double num15 = (num7 + (double) num) * Math.cos(num12);
            double num16 = (num7 + (double) num) * Math.sin(num12);
            // Converts the label angle to degrees and flips the sign when the axis is reversed.
            // Reversed angles grow counter-clockwise from the top, and the flip lets the quadrant
            // tests below handle both directions.
            double num17 = (double) ((!axis.isReversed()) ? 1 : -1) * num12
                    / 3.1415926535897931 * 180.0;
            // Shifts the label box horizontally so it hangs outward from the ring. Near the bottom
            // the shift runs from 0 at -45° to a full width at -135°, so at -90° the box is moved
            // half its width and centred. On the left side the box is moved a full width, and near
            // the top it blends back to half a width at 90°.
            if (num17 >= -135.0 && num17 <= -45.0)
            {
                num15 = (float) (num15 + (num17 - -45.0) * (double) size2.getWidth() / 90.0);
            }
            else if (num17 <= -225.0 && num17 >= -270.0)
            {
                num15 = (float) (num15 - (num17 - -315.0) * (double) size2.getWidth() / 90.0);
            }
            else if (num17 <= 90.0 && num17 >= 45.0)
            {
                num15 = (float) (num15 - (num17 - 45.0) * (double) size2.getWidth() / 90.0);
            }
            else if (num17 <= -135.0 && num17 >= -225.0)
            {
                num15 -= (double) size2.getWidth();
            }

            // Vertical placement uses the unreversed angle, and num16 still counts upward here.
            // Adding height lifts the box above the point. Along the left side the lift grows from
            // 0 at -135° to a full height at -225°, and along the right side from 0 at -45° to a
            // full height at 45°. Labels near the top are always fully lifted, and labels near the
            // bottom hang below the point.
            double num18 = baseAngle / 3.1415926535897931 * 180.0;
            if (num18 >= -225.0 && num18 <= -135.0)
            {
                num16 = (float) (num16 - (num18 - -135.0) * (double) size2.getHeight() / 90.0);
            }
            else if (num18 >= -45.0 && num18 <= 45.0)
            {
                num16 = (float) (num16 + (num18 + 45.0) * (double) size2.getHeight() / 90.0);
            }
            else if (num18 <= -225.0 && num18 >= -270.0)
            {
                num16 += (double) size2.getHeight();
            }
            else if (num18 <= 90.0 && num18 >= 45.0)
            {
                num16 += (double) size2.getHeight();
            }

            // Subtracting num16 turns the upward offset into screen coordinates, where y grows
            // downward. Both coordinates are truncated to int.
            drawText(canvas, new Bounds(
                            (int) (x + num15), (int) (y - num16), size2.getWidth(), size2.getHeight()), text, h, border2DForeground,
                    textStyleColor, 1, 1);
        }
    }

    /**
     * Draws a spoke from the rim to the centre for each category. It then labels the values along
     * the upward spoke and draws major and minor ticks across every spoke at each unit step.
     */
    static void drawValueAxis(DrawingCanvas canvas, SeriesCollection2 c, Axis axis, Bounds rect2D) throws Exception
    {
        if (MathUtils.isEmpty(rect2D))
        {
            return;
        }
        if (!axis.isVisible())
        {
            return;
        }

        ChartModel chartModel = axis.getChart();
        ChartSeries groupedSeries = c.getSeries(0);
        LabelOptions gbLabelOptions = axis.getLabelOptions();
        DrawingObject cSeriesDataPoint = groupedSeries.getDataPoints().get(0);
        boolean bShowAllLabels = false;
        if (gbLabelOptions.useSourceFormat() && cSeriesDataPoint != null)
        {
            bShowAllLabels = true;
        }

        int length = RangeChecker.getLength(c.getCategoryRange());
        double num3 = 6.2831853071795862 / (double) length;
        double num4 = rect2D.getX() + rect2D.getWidth() / 2.0;
        double num5 = rect2D.getY() + rect2D.getHeight() / 2.0;
        PointF2 centerPoint = new PointF2((float) num4, (float) num5);
        // Decremented before first use, so the first spoke points straight up.
        double num7 = num3 + 1.5707963267948966;
        double num8 = (float) rect2D.getWidth() / 2.0F;
        for (int i = 0; i < length; i++)
        {
            num7 -= num3;
            double num10 = num7 / 3.1415926535897931 * 180.0;
            double num11 = num4 + num8 * Math.cos(num7);
            // Subtracted because screen y grows downward.
            double num12 = num5 - num8 * Math.sin(num7);
            BorderPainter.drawLine(canvas, new PointF2((float) num11, (float) num12),
                    centerPoint, axis.getLineFormat());
        }
        double num13 = 0.0;
        // Sorts the axis's own value list in place, which the neighbour checks below depend on.
        // The elements must be mutually comparable, or Collections.sort throws ClassCastException.
        Collections.sort(axis.values);

        double num14 = axis.getMaximum();
        double num15 = axis.getMinimum();
        double num16 = axis.getMajorUnit();
        double num17 = axis.getMinorUnit();

        ArrayList obj3 = axis.values;
        // Label position 3 suppresses value labels but not the spokes or ticks.
        if (axis.isVisible() && axis.getLabelPosition() != 3)
        {
            for (int i = 0; i < axis.values.size(); i++)
            {
                double num19 = com.belvovio.editor.internal.core.drawing.shapes.system.common.AdjustValueConverter.toDouble(obj3.get(i));
                double num20 = num19;
                if (axis.isLogarithmic())
                {
                    num20 = MathUtils.fromLogScale(num19);
                }

                // Only values one major unit apart from their neighbour get a label
                boolean drawLabel;
                // Indices 0 and 1 are compared with the following value, and later ones with the
                // preceding value. A value with no follower at index 0 or 1 is always labelled.
                // The match against the major unit is exact equality.
                if (i - 1 > 0)
                {
                    drawLabel = Math.abs(MathUtils.subtract(num19,
                            com.belvovio.editor.internal.core.drawing.shapes.system.common.AdjustValueConverter.toDouble(obj3.get(i - 1)))) == num16;
                }
                else
                {
                    drawLabel = i + 1 >= obj3.size() || Math.abs(MathUtils.subtract(num19,
                            com.belvovio.editor.internal.core.drawing.shapes.system.common.AdjustValueConverter.toDouble(obj3.get(i + 1)))) == num16;
                }

                if (drawLabel)
                {
                    // Radial distance is proportional to the value's position within the axis
                    // range. For example, a radius of 100 with min 0, max 50 and value 25 gives
                    // 50.
                    double num23 = num8 * Math.abs(num19 - num15)
                            / (num14 - num15);
                    // At π/2 the point lies on the vertical spoke directly above the centre.
                    double num24 = num4 + num23 * Math.cos(1.5707963267948966);
                    double num25 = num5 - num23 * Math.sin(1.5707963267948966);
                    double num26 = num20;
                    if (!axis.isLogarithmic())
                    {
                        // Scales by the display unit. For example, an exponent of -3 turns 5000
                        // into 5.
                        num26 *= Math.pow(10.0, ((double) axis.getDisplayUnit().getExponent()));
                    }

                    String text = formatValue(axis, num26);
                    Color white = axis.getLabelOptions().getColor();
                    Color black = LabelFormatter
                            .getColor((Object) num26,
                                    axis.getLabelOptions().getNumberFormat(), white);
                    // When source formatting applies, the first data point's number format
                    // overrides both the text and the colour. The colour falls back to the one
                    // computed above.
                    if (bShowAllLabels)
                    {
                        text = LabelFormatter.format(axis.getChart().getFormatSettings(), num26,
                                cSeriesDataPoint.getNumberFormat(), cSeriesDataPoint.isSourceLinked(),
                                chartModel.getCulture());
                        black = LabelFormatter.getColor(num26,
                                cSeriesDataPoint.getNumberFormat(), black);
                    }

                    Border2 border2DForeground = axis.getLabelOptions().getFont();
                    int h = axis.getLabelOptions().getRotation();
                    Size2 size2 = TextLayout3.measure(axis.getChart().getRenderContext(), text, h,
                            border2DForeground, rect2D.getSize(), 1, 1,
                            chartModel.getTextOptions());
                    // Padding goes on both sides of the label.
                    size2.setWidth(size2.getWidth() + axis.getLabelPadding() * 2);
                    // Places the box left of the spoke, with a gap of 1.1% of the chart width. A
                    // chart 1000 wide gives an 11 unit gap.
                    double num27 = num24 - (double) size2.getWidth()
                            - (double) axis.getChart().getChartWidth() * 0.011;
                    // Centres the box vertically on the tick point, using integer halving of the
                    // height.
                    double num28 = num25 - (double) (size2.getHeight() / 2);
                    drawTextStyled(canvas, new Bounds((int) num27,
                                    (int) num28, size2.getWidth(), size2.getHeight()), text, h, border2DForeground, black, 1, 1,
                            RenderHints.getDefault());
                }
            }
        }

        Axis axis2 = axis;
        // The explicit-scale axis reads the raw fields and converts each to the log scale when the
        // axis is logarithmic. The else branch uses the getters unchanged.
        if (axis2.getChart().useExplicitScale && axis2 == axis2.getChart().getScaleAxis())
        {
            num13 = 0.0;
            double num30 = axis2.maximum;
            if (axis2.isLogarithmic())
            {
                num30 = MathUtils.toLogScale(num30);
            }

            double num31 = axis2.minimum;
            if (axis2.isLogarithmic())
            {
                num31 = MathUtils.toLogScale(num31);
            }

            double num32 = axis2.majorUnit;
            if (axis2.isLogarithmic())
            {
                num32 = MathUtils.toLogScale(num32);
            }

            double num33 = axis2.minorUnit;
            if (axis2.isLogarithmic())
            {
                num33 = MathUtils.toLogScale(num33);
            }

            double num34 = num32;
            double num35 = num33;
            // Major tick marks across each spoke
            if (num34 > 0.0)
            {
                // Starts one unit above the minimum, so no tick is drawn at the centre, and stops
                // once the value passes the maximum.
                for (double num36 = num31 + num32; num36 <= num30; num36 = MathUtils
                        .add(num36, num34))
                {
                    double num21 = num8 * Math.abs(num36 - num31)
                            / (num30 - num31);
                    double lineStartY = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMajorTickFormat().isNone()
                                && axis2.getMajorTickMarkType() != 2
                                && !axis2.getMinorTickFormat().isNone() && axis2.isVisible())
                        {
                            // Each tick is a segment across the spoke at radius num21. Its ends
                            // sit at angle ± atan(L/r) and distance sqrt(r² + L²), which puts each
                            // end L off the spoke, so the tick spans 2L. For example, r = 40 and L
                            // = 3 give about ±0.075 rad at a distance of about 40.11.
                            double marginAngle = Math.atan(axis2.getMajorTickLength()
                                    / num21);
                            double num38 = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMajorTickLength(),
                                                    2.0));
                            double num39 = num4
                                    + num38
                                    * Math.cos(lineStartY + marginAngle);
                            double num40 = num5
                                    - num38
                                    * Math.sin(lineStartY + marginAngle);
                            PointF2 point1 = new PointF2(
                                    (float) num39, (float) num40);
                            double num41 = num4
                                    + num38
                                    * Math.cos(lineStartY - marginAngle);
                            double num42 = num5
                                    - num38
                                    * Math.sin(lineStartY - marginAngle);
                            PointF2 point2 = new PointF2(
                                    (float) num41, (float) num42);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        // Moves to the next spoke in the same clockwise order the spokes were
                        // drawn.
                        lineStartY -= num3;
                    }
                }
            }

            // Minor tick marks across each spoke
            if (num35 > 0.0)
            {
                for (double num43 = num31 + num35; num43 <= num30; num43 = MathUtils
                        .add(num43, num35))
                {
                    double num21 = num8 * Math.abs(num43 - num31)
                            / (num30 - num31);
                    double num44 = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMinorTickFormat().isNone()
                                && axis2.getMinorTickMarkType() != 2 && axis2.isVisible())
                        {
                            double tickAngle = Math.atan(axis2.getMinorTickLength()
                                    / num21);
                            double start2StartY = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMinorTickLength(),
                                                    2.0));
                            double num46 = num4
                                    + start2StartY
                                    * Math.cos(num44 + tickAngle);
                            double num47 = num5
                                    - start2StartY
                                    * Math.sin(num44 + tickAngle);
                            PointF2 point1 = new PointF2(
                                    (float) num46, (float) num47);
                            double num48 = num4
                                    + start2StartY
                                    * Math.cos(num44 - tickAngle);
                            num47 = num5
                                    - start2StartY
                                    * Math.sin(num44 - tickAngle);
                            PointF2 point2 = new PointF2((float) num48,
                                    (float) num47);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        // Moves to the next spoke in the same clockwise order the spokes were
                        // drawn.
                        num44 -= num3;
                    }
                }
            }

        }
        else
        {
            num13 = 0.0;
            double num49 = axis2.getMaximum();
            double num50 = axis2.getMinimum();
            double num51 = axis2.getMajorUnit();
            double minorUnit = axis2.getMinorUnit();
            double num53 = num51;
            double num54 = minorUnit;
            // Major tick marks across each spoke
            if (num53 > 0.0)
            {
                for (double num55 = num50 + num51; num55 <= num49; num55 = MathUtils
                        .add(num55, num53))
                {
                    double num21 = num8 * Math.abs(num55 - num50)
                            / (num49 - num50);
                    double num56 = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMajorTickFormat().isNone()
                                && axis2.getMajorTickMarkType() != 2
                                && !axis2.getMinorTickFormat().isNone() && axis2.isVisible())
                        {
                            double tickAngle = Math.atan(axis2.getMajorTickLength()
                                    / num21);
                            double start2StartY = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMajorTickLength(),
                                                    2.0));
                            double num58 = num4
                                    + start2StartY
                                    * Math.cos(num56 + tickAngle);
                            double num59 = num5
                                    - start2StartY
                                    * Math.sin(num56 + tickAngle);
                            PointF2 point1 = new PointF2((float) num58,
                                    (float) num59);
                            double num60 = num4
                                    + start2StartY
                                    * Math.cos(num56 - tickAngle);
                            double num61 = num5
                                    - start2StartY
                                    * Math.sin(num56 - tickAngle);
                            PointF2 point2 = new PointF2((float) num60,
                                    (float) num61);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        num56 -= num3;
                    }
                }
            }

            // Minor tick marks across each spoke
            if (num54 > 0.0)
            {
                for (double num62 = num50 + num54; num62 <= num49; num62 = MathUtils
                        .add(num62, num54))
                {
                    double num21 = num8 * Math.abs(num62 - num50)
                            / (num49 - num50);
                    double num63 = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMinorTickFormat().isNone()
                                && axis2.getMinorTickMarkType() != 2 && axis2.isVisible())
                        {
                            double tickAngle = Math.atan(axis2.getMinorTickLength()
                                    / num21);
                            double start2StartY = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMinorTickLength(),
                                                    2.0));
                            double num65 = num4
                                    + start2StartY
                                    * Math.cos(num63 + tickAngle);
                            double num66 = num5
                                    - start2StartY
                                    * Math.sin(num63 + tickAngle);
                            PointF2 point1 = new PointF2(
                                    (float) num65, (float) num66);
                            double num67 = num4
                                    + start2StartY
                                    * Math.cos(num63 - tickAngle);
                            double num68 = num5
                                    - start2StartY
                                    * Math.sin(num63 - tickAngle);
                            PointF2 point2 = new PointF2(
                                    (float) num67, (float) num68);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        num63 -= num3;
                    }
                }
            }
        }
    }

    /**
     * Measures the widest and tallest value label and stores them in labelWidth and labelHeight
     * for drawCategoryLabels. A hidden axis, label position 3 or a suppressed plot area returns 0
     * × 0 and leaves those fields untouched.
     */
    static Size2 measureValueLabels(DrawingCanvas canvas, Axis axis, ChartSeries groupedSeries,
                                    boolean isLogSc)
            throws Exception
    {
        int num = 0;
        if (axis.isVisible() && axis.getLabelPosition() != 3 && !axis.getChart().getPlotArea().isSuppressed())
        {

            ChartModel chartModel = axis.getChart();
            DrawingObject cSeriesDataPoint = groupedSeries.getDataPoints()
                    .get(0);
            groupedSeries.getCategories();
            LabelOptions gbLabelOptions = axis.getLabelOptions();
            String str4 = "";
            boolean bShowDefaultValue = true;
            // Without a first data point the format stays empty and the value counts as
            // source-linked.
            if (cSeriesDataPoint != null)
            {
                str4 = cSeriesDataPoint.getNumberFormat();
                bShowDefaultValue = cSeriesDataPoint.isSourceLinked();
            }

            boolean bCondLabels = false;
            if (gbLabelOptions.useSourceFormat() && cSeriesDataPoint != null)
            {
                bCondLabels = true;
            }

            int num2 = 0;
            ArrayList arrayList2 = axis.values;
            double num3 = axis.getScaleMaximum();
            double num4 = axis.isLogarithmic() ? MathUtils.toLogScale(num3) : num3;
            double num5 = axis.getScaleMinimum();
            double num6 = axis.isLogarithmic() ? MathUtils.toLogScale(num5) : num5;
            double num7 = axis.getScaleMajorUnit();
            double num8 = axis.isLogarithmic() ? MathUtils.toLogScale(num7) : num7;
            double num9 = 1E-10;
            for (int i = 0; i < axis.values.size(); i++)
            {
                double num10 = com.belvovio.editor.internal.core.drawing.shapes.system.common.AdjustValueConverter.toDouble(arrayList2.get(i));
                double num11 = axis.isLogarithmic() ? MathUtils.fromLogScale(num10)
                        : num10;
                double num12;
                double num13;
                // Skip values whose distance to the neighbour is not a major unit
                boolean include;
                if (i - 1 > 0)
                {
                    num12 = Math.abs(MathUtils.subtract(num10,
                            com.belvovio.editor.internal.core.drawing.shapes.system.common.AdjustValueConverter.toDouble(arrayList2.get(i - 1))));
                    num13 = Math.abs(MathUtils.subtract(num8, num12));
                    // A value is dropped only when its spacing differs from the major unit by more
                    // than 1E+10 times that unit.
                    include = !(num13 / num8 > 1E+10);
                }
                else if (i + 1 >= arrayList2.size())
                {
                    include = true;
                }
                else
                {
                    num12 = Math.abs(MathUtils.subtract(num10,
                            com.belvovio.editor.internal.core.drawing.shapes.system.common.AdjustValueConverter.toDouble(arrayList2.get(i + 1))));
                    num13 = Math.abs(MathUtils.subtract(num8, num12));
                    // Here the divisor is num9, so a value is dropped once its spacing differs
                    // from the major unit by more than 1 (1E+10 × 1E-10).
                    include = !(num13 / num9 > 1E+10);
                }

                if (!include)
                {
                    continue;
                }

                // The percentage format replaces str4 for this value and every later one in the
                // loop, because str4 is never reset.
                if (axis.isPercentage())
                {
                    num11 /= 100.0;
                    str4 = "0%";
                }

                String text = "";
                if (!axis.isLogarithmic())
                {
                    num11 *= Math.pow(10.0, ((double) axis.getDisplayUnit().getExponent()));
                }

                Color white = gbLabelOptions.getColor();
                if (bCondLabels)
                {
                    text = LabelFormatter.format(chartModel.getFormatSettings(), num11, str4,
                            bShowDefaultValue, chartModel.getCulture());
                    LabelFormatter.getColor(num11, str4, white);
                }
                else
                {
                    text = formatValue(axis, num11);
                    LabelFormatter.getColor(num11, gbLabelOptions.getNumberFormat(),
                            white);
                }

                Border2 border2DForeground = gbLabelOptions.getFont();
                int h = gbLabelOptions.getRotation();
                Size2 size2 = Size2.getEmpty();
                size2 = TextLayout3.measure(chartModel.getRenderContext(), text, h,
                        border2DForeground, chartModel.getPlotArea().bounds.getSize(),
                        1, 1, chartModel.getTextOptions());
                // Padding goes on both sides of the label.
                size2.setWidth(size2.getWidth() + axis.getLabelPadding() * 2);
                if (size2.getWidth() > num)
                {
                    num = size2.getWidth();
                }

                if (size2.getHeight() > num2)
                {
                    num2 = size2.getHeight();
                }
            }

            // Reserves room for ticks on both sides, rounded to the nearest integer. For example,
            // a tick length of 3.4 gives 7. With isLogSc the room is added to the height,
            // otherwise to the width.
            if (isLogSc)
            {
                num2 += (int) (2.0 * axis.getMajorTickLength() + 0.5);
            }
            else
            {
                num = (int) (2.0 * axis.getMajorTickLength() + 0.5) + num;
            }

            axis.labelWidth = num;
            axis.labelHeight = num2;
            return new Size2(num, num2);
        }

        return new Size2(num, num);
    }
    /*
     * Static helper. It measures axis labels and writes the results back into the axis: step, angle,
     * label offset, sizes, totals and end offsets.
     */
    private static int defaultLabelMargin = 34;

    // Lay out the text labels around an axis and measure how much space they need.
    static Size2 layoutLabels(DrawingCanvas c, Axis axis, Bounds rect, int seriesCount, boolean isXAxis, ChartSeries chartSeries) throws Exception
    {
        // Hidden axes, kind 3 and empty rects return a zero size, and the axis is left unchanged.
        if (!axis.isVisible() || (axis.getKind() == 3) || MathUtils.isEmpty(rect))
        {
            return new Size2(0, 0);
        }
        boolean dateMode = false;
        // Type 2 turns off auto scale and resets the step to 1 before any layout.
        if (axis.getType() == 2)
        {
            dateMode = true;
            axis.setAutoScale(false);
            axis.setLabelStep(1);
        }
        // Copy so that normalizing numeric labels replaces entries in the copy only, not in
        // axis.labels.
        @SuppressWarnings("unchecked") ArrayList<Object> labelList = (ArrayList<Object>) axis.labels.clone();
        if (axis.isNumeric())
        {
            for (int i = 0; i < labelList.size(); i++)
            {
                Object label = labelList.get(i);
                double number = com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(label);
                labelList.set(i, MathUtils.normalize(number));
            }
        }

        SeriesInfo seriesInfo = axis.getSeriesInfo();
        ArrayList<TreeItem> labels = null;
        ArrayList<TreeItem>[] groups = null;
        boolean stacked = false;
        if (axis.getOrientation() == 0)
        {
            labels = seriesInfo.getLayout().getRowLabels();
            groups = seriesInfo.getLayout().getRowGroups();
            stacked = seriesInfo.getLayout().stacked;
        }
        else
        {
            labels = seriesInfo.getLayout().getColumnLabels();
            groups = seriesInfo.getLayout().getColumnGroups();
            stacked = seriesInfo.getLayout().stackedColumns;
        }
        boolean isLabelGrouped = false;
        // Grouping needs groups, labels and a non-zero line count. labels is used without a null
        // check.
        if ((groups != null) && (groups.length > 0) && (labels.size() > 0) && (axis.lineCount != 0))
        {
            isLabelGrouped = true;
        }
        LabelOptions options = axis.getLabelOptions();
        float zoom = ConnectorRouteUtils.computeZoom(seriesInfo, isXAxis);
        // The series must have at least one item; its name and link flag feed auto-scaled
        // captions.
        String caption = chartSeries.getItems().get(0).getName();
        boolean isCaptionVisible = chartSeries.getItems().get(0).isLinked();
        boolean useSeriesCaption = false;
        // For types 60 and 12, visible options alone enable caption formatting. Other types also
        // need labels.
        if ((chartSeries.getChartType() != 60) && (chartSeries.getChartType() != 12))
        {
            if ((options.isVisible()) && (labels.size() > 0))
            {
                useSeriesCaption = true;
            }
            if ((groups != null) && (groups.length > 0) && (labels.size() > 0))
            {
                useSeriesCaption = true;
            }
        }
        else if (options.isVisible())
        {
            useSeriesCaption = true;
        }
        SizeF2 lineSize = new SizeF2(0.0F, 0.0F);
        int slotCount;
        // Labels on the ticks split the axis into n-1 gaps, e.g. 5 values give 4 slots. A single
        // value is raised to 1 slot so the later divisions by slotCount stay finite.
        if (!dateMode)
        {
            if ((!axis.isBetween()) && (!seriesInfo.isSpaced()))
            {
                slotCount = seriesCount - 1;
                if (slotCount == 0)
                {
                    slotCount = 1;
                }
            }
            else
            {
                // Labels between ticks, or a spaced series, take one full slot each.
                slotCount = seriesCount;
            }
        }
        else
        {
            // In date mode every label gets its own slot.
            slotCount = labelList.size();
        }
        int labelInterval = computeLabelInterval(axis);
        // Step by which the label step grows or shrinks while auto-skipping
        int offset = 1;
        if (!chartSeries.isAutoScaled())
        {
            if (isXAxis)
            {
                if ((float) rect.getHeight() / slotCount < 1.0F)
                {
                    float tmp = (float) rect.getHeight() / slotCount * 10.0F;
                    offset *= 10;
                    if (tmp < 1.0F)
                    {
                        offset *= 10;
                    }
                }
            }
            else if ((float) rect.getWidth() / slotCount < 1.0F)
            {
                float tmp = (float) rect.getWidth() / slotCount * 10.0F;
                offset *= 10;
                if (tmp < 1.0F)
                {
                    offset *= 10;
                }
            }
        }
        int maxLabelWidth = 0;
        int maxLabelHeight = 0;
        int leadingHalf = 0;
        int trailingHalf = 0;
        // Each continue re-measures after changing the step, angle or position. The loop ends only
        // at the break at 596.
        if (options.isStaggered())
        {
            // Fraction of the perpendicular extent offered to labels. Each shrink takes a fifth
            // off.
            float position = 0.55F;
            int lastWidth = 0;
            int lastHeight = 0;
            float lastSpan = 0.0F;
            boolean autoLabel = false;
            // A single letter's size is the reference for fit checks and the label offset.
            Size2 labelTestSize = TextLayout3.measureText(c, "a", options.getFont());
            int counter = 0;
            // Per-label caches filled on the first pass (counter 0) and read on later passes.
            // Index i is the label's position in labelList.
            float[][] arrayMaxLabelSize = new float[labelList.size()][2];
            Size2[] arrayLabelSizes = new Size2[labelList.size()];
            String[] arrayLabels = new String[labelList.size()];
            while (true)
            {
                maxLabelWidth = 0;
                maxLabelHeight = 0;
                leadingHalf = 0;
                trailingHalf = 0;
                float availableSpace;
                if (chartSeries.isAutoScaled())
                {
                    // Auto-scaled labels sit on ticks, so n labels span n-1 intervals, with at
                    // least 1. The overhang of a digit is added on top. Example: height 200 and 5
                    // labels give 50 px plus the rounded-up overhang.
                    int intervals = labelList.size() - 1;
                    if (intervals <= 0)
                    {
                        intervals = 1;
                    }
                    SizeF2 overhang = TextLayout3.measureOverhang(c, "3", options.getFont());
                    if (isXAxis)
                    {
                        lineSize.setHeight((float) rect.getHeight() / intervals);
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(lineSize.getHeight() + MathUtils.roundUp((double) overhang.getHeight()));
                        availableSpace = lineSize.getHeight();
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / intervals);
                        lineSize.setHeight(rect.getHeight() * position);
                        lineSize.setWidth(lineSize.getWidth() + MathUtils.roundUp((double) overhang.getWidth()));
                        availableSpace = lineSize.getWidth();
                    }
                }
                else if (isXAxis)
                {
                    // Span of one drawn label is the slot size times the step. Example: 400 px, 8
                    // slots and step 2 give 100 px.
                    lineSize.setHeight((float) rect.getHeight() / slotCount * axis.getLabelStep());
                    lineSize.setWidth(rect.getWidth() * position);
                    if (axis.isAutoSkip())
                    {
                        if ((Math.abs(options.getAngle()) == 0) && (axis.getLabelStep() < slotCount))
                        {
                            // One letter does not fit in the span, so the step grows and the pass
                            // restarts. The condition stops at slotCount.
                            if (lineSize.getHeight() < labelTestSize.getHeight())
                            {
                                axis.setLabelStep(axis.getLabelStep() + offset);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getHeight() < labelTestSize.getWidth()) &&
                            (axis.getLabelStep() < slotCount))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                    availableSpace = lineSize.getHeight();
                }
                else
                {
                    // A fixed label interval larger than the step sets the span instead.
                    if (labelInterval > axis.getLabelStep())
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * labelInterval);
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * axis.getLabelStep());
                    }
                    lineSize.setHeight(rect.getHeight() * position);
                    if (axis.isAutoSkip())
                    {
                        if (Math.abs(options.getAngle()) == 0)
                        {
                            // The span grows with the step, so this repeats until one letter fits.
                            if (lineSize.getWidth() < labelTestSize.getWidth())
                            {
                                axis.setLabelStep(axis.getLabelStep() + offset);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getWidth() < labelTestSize.getHeight()))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                    availableSpace = lineSize.getWidth();
                }
                float deviation = 0.0F;
                // At 45 degrees each label gets its own span. The span runs from the label's slot
                // centre to the far edge of the rect and is never less than the position fraction.
                // Example: height 200, slot 40, i=0 gives 200-0-20 = 180. At i=4, 200-160-20 = 20
                // is raised to 200*0.55 = 110.
                if (options.getAngle() == 45)
                {
                    if (chartSeries.isAutoScaled())
                    {
                        int intervals = labelList.size() - 1;
                        if (intervals <= 0)
                        {
                            intervals = 1;
                        }
                        if (isXAxis)
                        {
                            deviation = (float) rect.getHeight() / intervals;
                        }
                        else
                        {
                            deviation = (float) rect.getWidth() / intervals;
                        }
                    }
                    else if (isXAxis)
                    {
                        deviation = (float) rect.getHeight() / slotCount;
                    }
                    else
                    {
                        deviation = (float) rect.getWidth() / slotCount;
                    }
                }
                float simulatedTextWidth = 0.0F;
                float simulatedTextHeight = 0.0F;
                for (int i = 0; i < labelList.size(); i++)
                {
                    if (options.getAngle() == 45)
                    {
                        // Index counted from the other end of the list. The angle sign and axis
                        // reversal decide which end a label's span is measured from.
                        int mirrored = labelList.size() - 1 - i;
                        if (isXAxis)
                        {
                            if (axis.isReversed())
                            {
                                if (options.getAngle() > 0)
                                {
                                    lineSize.setWidth(rect.getWidth() * position);
                                    lineSize.setHeight(rect.getHeight() - i * deviation - deviation / 2.0F);
                                }
                                else
                                {
                                    lineSize.setWidth(rect.getWidth() * position);
                                    lineSize.setHeight(rect.getHeight() - mirrored * deviation - deviation / 2.0F);
                                }
                            }
                            else if (options.getAngle() > 0)
                            {
                                lineSize.setWidth(rect.getWidth() * position);
                                lineSize.setHeight(rect.getHeight() - mirrored * deviation - deviation / 2.0F);
                            }
                            else
                            {
                                lineSize.setWidth(rect.getWidth() * position);
                                lineSize.setHeight(rect.getHeight() - i * deviation - deviation / 2.0F);
                            }
                        }
                        else if (axis.isReversed())
                        {
                            if (options.getAngle() > 0)
                            {
                                lineSize.setWidth(rect.getWidth() - i * deviation - deviation / 2.0F);
                                lineSize.setHeight(rect.getHeight() * position);
                            }
                            else
                            {
                                lineSize.setWidth(rect.getWidth() - mirrored * deviation - deviation / 2.0F);
                                lineSize.setHeight(rect.getHeight() * position);
                            }
                        }
                        else if (options.getAngle() > 0)
                        {
                            lineSize.setWidth(rect.getWidth() - mirrored * deviation - deviation / 2.0F);
                            lineSize.setHeight(rect.getHeight() * position);
                        }
                        else
                        {
                            lineSize.setWidth(rect.getWidth() - i * deviation - deviation / 2.0F);
                            lineSize.setHeight(rect.getHeight() * position);
                        }
                        if (lineSize.getWidth() < rect.getWidth() * position)
                        {
                            lineSize.setWidth(rect.getWidth() * position);
                        }
                        if (lineSize.getHeight() < rect.getHeight() * position)
                        {
                            lineSize.setHeight(rect.getHeight() * position);
                        }
                    }
                    // The label offset is set once, from the first label of the first pass.
                    // Example: letter width 7, scale 1 and zoom 2 give 3.5, rounded up to 4.
                    if ((i == 0) && (counter <= 0))
                    {
                        axis.getLabelOptions().setOffset(
                            MathUtils.roundUp((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                    }

                    String text2;
                    // Texts cached on an earlier pass are reused. Formatting depends only on the
                    // label, not on the step, angle or position changed between passes.
                    if ((counter > 0) && (arrayLabels[i] != null))
                    {
                        text2 = arrayLabels[i];
                    }
                    else
                    {
                        if (dateMode)
                        {
                            if ((useSeriesCaption) && (stacked))
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                                for (TreeItem treeItem2 : labels)
                                {
                                    int index = 0;
                                    int[] arrayPos = new int[] {0};
                                    // The first tree item whose range matches replaces the default
                                    // text. Later matches are ignored.
                                    if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                        && (index == com.belvovio.editor.internal.common.AdjustValueConverter.toInt(labelList.get(i))))
                                    {
                                        String text = treeItem2.getText();
                                        boolean isTextVisible = treeItem2.isVisible();
                                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                            isTextVisible, seriesInfo.getBounds());
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                            }
                        }
                        else if (useSeriesCaption)
                        {
                            // Labels past the end of the label list get empty, invisible text
                            // instead of failing.
                            String text = i < labels.size() ? labels.get(i).getText() : "";
                            boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                            // Auto-scaled values that are not raw are shifted by the decimal count
                            // and formatted with the first series item's caption. Example: 1.25
                            // with 2 decimals is formatted as 125.0.
                            if ((chartSeries.isAutoScaled()) && (!axis.raw))
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                                    Double.valueOf(com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labelList.get(i))
                                        * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                                    caption, isCaptionVisible, seriesInfo.getBounds());
                            }
                            else
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                    isTextVisible, seriesInfo.getBounds());
                            }
                        }
                        else
                        {
                            text2 = formatAxisLabel(axis, labelList.get(i));
                        }
                        arrayLabels[i] = text2;
                    }
                    float maxLineWidth;
                    float maxLineHeight;
                    // Plain line sizes do not depend on lineSize, so they are measured once and
                    // cached.
                    if (counter <= 0)
                    {
                        maxLineWidth = TextLayout3.maxLineWidth(c, text2, options.getFont());
                        maxLineHeight = TextLayout3.measureTextBounds(c, text2, options.getFont()).getWidth();
                        arrayMaxLabelSize[i][0] = maxLineWidth;
                        arrayMaxLabelSize[i][1] = maxLineHeight;
                    }
                    else
                    {
                        maxLineWidth = arrayMaxLabelSize[i][0];
                        maxLineHeight = arrayMaxLabelSize[i][1];
                    }
                    if (maxLineWidth > simulatedTextWidth)
                    {
                        simulatedTextWidth = maxLineWidth;
                    }
                    if (maxLineHeight > simulatedTextHeight)
                    {
                        simulatedTextHeight = maxLineHeight;
                    }
                    if ((isLabelGrouped) && (options.getAngle() == 0) && (!isXAxis))
                    {
                        lineSize.setWidth(lineSize.getWidth() + 1.0F);
                    }

                    Size2 labelFullSize = new Size2(0, 0);
                    // Only unstacked, unrotated labels without custom text use the plain size,
                    // which is cached. Every other case is measured rotated inside lineSize, which
                    // can change between passes, so it is measured again each time.
                    if ((!stacked) && (options.getAngle() == 0) && ("".equals(axis.getLabelOptions().getText())))
                    {
                        if (counter <= 0)
                        {
                            labelFullSize = TextLayout3.measureText(c, text2, options.getFont());
                            arrayLabelSizes[i] = labelFullSize;
                        }
                        else
                        {
                            labelFullSize = arrayLabelSizes[i];
                        }
                    }
                    else
                    {
                        labelFullSize = TextLayout3.measureRotated(c, text2, options.getAngle(), options.getFont(),
                            lineSize, 1, 1, seriesInfo.getPadding());
                    }
                    if (labelFullSize.getWidth() > maxLabelWidth)
                    {
                        maxLabelWidth = labelFullSize.getWidth();
                    }
                    if (labelFullSize.getHeight() > maxLabelHeight)
                    {
                        maxLabelHeight = labelFullSize.getHeight();
                    }
                    // Half the first label's size along the axis direction. It becomes the start
                    // offset when axis values are drawn (see 1453).
                    if (i == 0)
                    {
                        if (isXAxis)
                        {
                            leadingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            leadingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                    // Half the last label's size along the axis. It becomes the end offset.
                    if (i == labelList.size() - 1)
                    {
                        if (isXAxis)
                        {
                            trailingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            trailingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                    // Grouped y-axis labels at angle 0 measure only the first label. The decrement
                    // here cancels the increment at 467, so counter stays 0. Every later pass
                    // therefore measures again and never reads the caches, which hold only entry
                    // 0.
                    if ((isLabelGrouped) && (i == 0) && (options.getAngle() == 0) && (!isXAxis))
                    {
                        counter--;
                        break;
                    }
                }

                counter++;
                // Written on every pass, so the axis keeps the sizes from the final pass.
                axis.height = maxLabelHeight;
                axis.width = maxLabelWidth;

                // Stacked text wider than its span is rotated rather than skipped. Angle 0 goes to
                // 45 once the measured height passes 1.5 letter heights. Angle 45 goes to 90 when
                // the projected height overflows. The angle only ever grows, so this causes at
                // most two extra passes.
                if ((stacked) && (availableSpace < simulatedTextWidth))
                {
                    if (isXAxis)
                    {
                        if ((options.getAngle() == 0) && (maxLabelHeight > labelTestSize.getHeight() * 1.5F))
                        {
                            options.setAngle(45);
                            continue;
                        }
                        if (options.getAngle() == 45)
                        {
                            // At 45 degrees, cos and sin are both about 0.707. Text 60 high with a
                            // 12 px letter projects to 60*0.707 + 12*0.707 ≈ 50.9. That figure is
                            // compared with the widest label.
                            double angle = Math.abs(options.getAngle()) / 180.0D * 3.141592653589793D;
                            if (simulatedTextHeight * Math.cos(angle) + labelTestSize.getHeight() * Math.sin(angle) > maxLabelWidth)
                            {
                                options.setAngle(90);
                                continue;
                            }
                        }
                    }
                    else
                    {
                        if ((options.getAngle() == 0) && (maxLabelHeight > labelTestSize.getHeight() * 1.5F))
                        {
                            options.setAngle(45);
                            continue;
                        }
                        if (options.getAngle() == 45)
                        {
                            double angle = Math.abs(options.getAngle()) / 180.0D * 3.141592653589793D;
                            if (isLabelGrouped)
                            {
                                if (simulatedTextHeight * Math.cos(angle) + labelTestSize.getHeight() * Math.sin(angle) > maxLabelWidth)
                                {
                                    options.setAngle(90);
                                    continue;
                                }
                            }
                            else
                            {
                                // An ungrouped y-axis turns to 90 degrees in two cases. The first
                                // is when the projected text passes 30% of the rect height while
                                // the span still holds 2.5 letter heights. The second is when two
                                // slanted letter heights plus 3 exceed the span, e.g. 12*0.707*2 +
                                // 3 ≈ 20 px.
                                if ((simulatedTextHeight * Math.cos(angle) + labelTestSize.getHeight() * Math.sin(angle) >
                                    rect.getHeight() * 0.3F) && (availableSpace > 2.5D * labelTestSize.getHeight()))
                                {
                                    options.setAngle(90);
                                    continue;
                                }
                                if (labelTestSize.getHeight() * Math.cos(angle) * 2.0D + 3.0D > availableSpace)
                                {
                                    options.setAngle(90);
                                    continue;
                                }
                            }
                        }
                    }
                }
                else if (isXAxis)
                {
                    // Labels leave plenty of room: pull them closer to the axis and measure again
                    if ((lineSize.getHeight() / maxLabelHeight > 2.5D) && (position > 0.2D) &&
                        (lineSize.getWidth() * 4.0F / 5.0F > simulatedTextWidth))
                    {
                        position = position * 4.0F / 5.0F;
                        continue;
                    }
                }
                else if ((lineSize.getWidth() / maxLabelWidth > 2.0F) && (position > 0.3D))
                {
                    // The y-axis stops once position is at or below 0.3, so after 0.55, 0.44,
                    // 0.352 and 0.2816.
                    position = position * 4.0F / 5.0F;
                    continue;
                }

                // Auto-skip grows the step by offset while the widest label overruns the span
                // minus a 5 px margin. lastWidth, lastHeight and lastSpan stop the growth once a
                // bigger step no longer changes any measurement. Once labels fit and the step is
                // above 1, the step drops back by one offset (never below 1). autoLabel is then
                // set, so the last pass runs at that smaller step and this block is skipped after
                // it.
                if ((axis.isAutoSkip()) && (!autoLabel))
                {
                    if (isXAxis)
                    {
                        if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight) || (lastSpan != lineSize.getHeight())) &&
                            (maxLabelHeight > lineSize.getHeight() - 5.0F) && (axis.getLabelStep() < slotCount))
                        {
                            lastWidth = maxLabelWidth;
                            lastHeight = maxLabelHeight;
                            lastSpan = lineSize.getHeight();
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }

                        if (axis.getLabelStep() > 1)
                        {
                            axis.setLabelStep(axis.getLabelStep() - offset);
                            if (axis.getLabelStep() < 1)
                            {
                                axis.setLabelStep(1);
                            }
                            autoLabel = true;
                            continue;
                        }
                    }
                    else
                    {
                        if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight) || (lastSpan != lineSize.getWidth())) &&
                            (maxLabelWidth > lineSize.getWidth() - 5.0F) && (axis.getLabelStep() < slotCount))
                        {
                            lastWidth = maxLabelWidth;
                            lastHeight = maxLabelHeight;
                            lastSpan = lineSize.getWidth();
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }

                        if (axis.getLabelStep() > 1)
                        {
                            axis.setLabelStep(axis.getLabelStep() - offset);
                            if (axis.getLabelStep() < 1)
                            {
                                axis.setLabelStep(1);
                            }
                            autoLabel = true;
                            continue;
                        }
                    }
                }
                // On a reversed axis the first label sits at the far end, so the halves trade
                // places.
                if (axis.isReversed())
                {
                    int swap = leadingHalf;
                    leadingHalf = trailingHalf;
                    trailingHalf = swap;
                }
                break;
            }
        }
        else if ((options.getAngle() == 0) || (options.getAngle() == 90) || (options.getAngle() == -90))
        {
            float position = 0.5F;
            int lastWidth = 0;
            int lastHeight = 0;
            boolean autoLabel = false;
            Size2 labelTestSize = TextLayout3.measureText(c, "a", options.getFont());
            int counter = 0;
            // Text cache indexed by label position. Entries skipped at one step stay null and are
            // formatted when a smaller step reaches them.
            String[] groupedLabelTextBox = new String[labelList.size()];
            float maxChartScaleFactor = 0.0F;

            // Pre-pass at the incoming step. It finds the widest single line, which becomes the
            // minimum y span at angle 0 once skipping is settled (see 741). Later step changes do
            // not redo it.
            for (int i = 0; i < labelList.size(); i += axis.getLabelStep())
            {
                String text2;
                if (dateMode)
                {
                    if ((useSeriesCaption) && (stacked))
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                        for (TreeItem treeItem2 : labels)
                        {
                            int index = 0;
                            int[] arrayPos = new int[] {0};
                            if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                && (index == com.belvovio.editor.internal.common.AdjustValueConverter.toInt(labelList.get(i))))
                            {
                                String text = treeItem2.getText();
                                boolean isTextVisible = treeItem2.isVisible();
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text, isTextVisible,
                                    seriesInfo.getBounds());
                                break;
                            }
                        }
                    }
                    else
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                    }
                }
                else if (useSeriesCaption)
                {
                    String text = i < labels.size() ? labels.get(i).getText() : "";
                    boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                    if ((chartSeries.isAutoScaled()) && (!axis.raw))
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                            Double.valueOf(com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labelList.get(i))
                                * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                            caption, isCaptionVisible, seriesInfo.getBounds());
                    }
                    else
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text, isTextVisible,
                            seriesInfo.getBounds());
                    }
                }
                else
                {
                    text2 = formatAxisLabel(axis, labelList.get(i));
                }
                float maxLineWidth = TextLayout3.maxLineWidth(c, text2, options.getFont());
                if (maxLineWidth > maxChartScaleFactor)
                {
                    maxChartScaleFactor = maxLineWidth;
                }
            }
            while (true)
            {
                maxLabelWidth = 0;
                maxLabelHeight = 0;
                leadingHalf = 0;
                trailingHalf = 0;
                if (chartSeries.isAutoScaled())
                {
                    int intervals = labelList.size() - 1;
                    if (intervals <= 0)
                    {
                        intervals = 1;
                    }
                    SizeF2 overhang = TextLayout3.measureOverhang(c, "3", options.getFont());
                    if (isXAxis)
                    {
                        lineSize.setHeight((float) rect.getHeight() / intervals);
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(lineSize.getHeight() + MathUtils.roundUp((double) overhang.getHeight()));
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / intervals);
                        lineSize.setHeight(rect.getHeight() * position);
                        lineSize.setWidth(lineSize.getWidth() + MathUtils.roundUp((double) overhang.getWidth()));
                    }
                }
                else if (isXAxis)
                {
                    lineSize.setHeight((float) rect.getHeight() / slotCount * axis.getLabelStep());
                    lineSize.setWidth(rect.getWidth() * position);
                    if (axis.isAutoSkip())
                    {
                        if ((Math.abs(options.getAngle()) == 0) && (axis.getLabelStep() < slotCount))
                        {
                            if (lineSize.getHeight() < labelTestSize.getHeight())
                            {
                                axis.setLabelStep(axis.getLabelStep() + offset);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getHeight() < labelTestSize.getWidth()) &&
                            (axis.getLabelStep() < slotCount))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                }
                else
                {
                    if (labelInterval > axis.getLabelStep())
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * labelInterval);
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * axis.getLabelStep());
                    }
                    lineSize.setHeight(rect.getHeight() * position);
                    if (axis.isAutoSkip())
                    {
                        if (Math.abs(options.getAngle()) == 0)
                        {
                            if (lineSize.getWidth() < labelTestSize.getWidth())
                            {
                                axis.setLabelStep(axis.getLabelStep() + 1);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getWidth() < labelTestSize.getHeight()))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                    // Horizontal y labels never get a span narrower than the widest line once
                    // auto-skip is off or finished. This keeps text from wrapping further.
                    if ((Math.abs(options.getAngle()) == 0) && ((!axis.isAutoSkip()) || ((axis.isAutoSkip()) &&
                        (autoLabel))) && (lineSize.getWidth() < maxChartScaleFactor))
                    {
                        lineSize.setWidth(maxChartScaleFactor);
                    }
                }
                for (int i = 0; i < labelList.size(); i += axis.getLabelStep())
                {
                    if ((i == 0) && (counter <= 0))
                    {
                        // Same offset as in the staggered branch but rounded down, e.g. 3.5 gives
                        // 3.
                        axis.getLabelOptions().setOffset(
                            MathUtils.roundDown((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                    }
                    String text2;
                    if ((counter > 0) && (groupedLabelTextBox[i] != null))
                    {
                        text2 = groupedLabelTextBox[i];
                    }
                    else
                    {
                        if (dateMode)
                        {
                            if ((useSeriesCaption) && (stacked))
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                                for (TreeItem treeItem2 : labels)
                                {
                                    int index = 0;
                                    int[] arrayPos = new int[] {0};
                                    if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                        && (index == com.belvovio.editor.internal.common.AdjustValueConverter.toInt(labelList.get(i))))
                                    {
                                        String text = treeItem2.getText();
                                        boolean isTextVisible = treeItem2.isVisible();
                                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                            isTextVisible, seriesInfo.getBounds());
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                            }
                        }
                        else if (useSeriesCaption)
                        {
                            String text = i < labels.size() ? labels.get(i).getText() : "";
                            boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                            if ((chartSeries.isAutoScaled()) && (!axis.raw))
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                                    Double.valueOf(com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labelList.get(i))
                                        * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                                    caption, isCaptionVisible, seriesInfo.getBounds());
                            }
                            else
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                    isTextVisible, seriesInfo.getBounds());
                            }
                        }
                        else
                        {
                            text2 = formatAxisLabel(axis, labelList.get(i));
                        }
                        groupedLabelTextBox[i] = text2;
                    }
                    Size2 labelFullSize = TextLayout3.measureRotated(c, text2, options.getAngle(), options.getFont(),
                        lineSize, 1, 1, seriesInfo.getPadding());

                    // A label spanning a few lines may fit better when wrapped to the available space
                    if (options.getAngle() == 0)
                    {
                        // The height-to-font-size ratio estimates the line count. Example: font 10
                        // and height 24 give 2.4, about two lines, so a multiline measure is
                        // tried. It is kept only if it fits the span and is not narrower than the
                        // current size.
                        float lineRatio = (float) labelFullSize.getHeight() / options.getFont().getSize();
                        if ((lineRatio > 1.5F) && (lineRatio < 3.0F))
                        {
                            SizeF2 checkParam = MultilineTextMeasurer.measure(c, text2, options.getFont());
                            if ((checkParam.getWidth() < lineSize.getWidth()) && (checkParam.getWidth() >= labelFullSize.getWidth()))
                            {
                                labelFullSize.setWidth(MathUtils.roundUp((double) checkParam.getWidth()));
                                labelFullSize.setHeight(MathUtils.roundUp((double) checkParam.getHeight()));
                            }
                        }
                    }
                    else
                    {
                        // Rotated text runs along the axis. Width is the thickness here, and the
                        // multiline result goes in with width and height swapped.
                        float lineRatio = (float) labelFullSize.getWidth() / options.getFont().getSize();
                        if ((lineRatio > 1.4F) && (lineRatio < 3.0F))
                        {
                            SizeF2 checkParam = MultilineTextMeasurer.measure(c, text2, options.getFont());
                            if ((checkParam.getWidth() < lineSize.getHeight()) && (checkParam.getWidth() >= labelFullSize.getWidth()))
                            {
                                labelFullSize.setHeight(MathUtils.roundUp((double) checkParam.getWidth()));
                                labelFullSize.setWidth(MathUtils.roundUp((double) checkParam.getHeight()));
                            }
                        }
                    }
                    if (labelFullSize.getWidth() > maxLabelWidth)
                    {
                        maxLabelWidth = labelFullSize.getWidth();
                    }
                    if (labelFullSize.getHeight() > maxLabelHeight)
                    {
                        maxLabelHeight = labelFullSize.getHeight();
                    }
                    if (i == 0)
                    {
                        if (isXAxis)
                        {
                            leadingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            leadingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                    if (i == labelList.size() - 1)
                    {
                        if (isXAxis)
                        {
                            trailingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            trailingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                }
                counter++;
                axis.height = maxLabelHeight;
                axis.width = maxLabelWidth;
                // Date labels keep their position fraction.
                if (!dateMode)
                {
                    if (isXAxis)
                    {
                        if ((lineSize.getHeight() / maxLabelHeight > 2.5D) && (position > 0.3D))
                        {
                            position = position * 4.0F / 5.0F;
                            continue;
                        }
                    }
                    else if ((lineSize.getWidth() / maxLabelWidth > 2.0F) && (position > 0.3D))
                    {
                        position = position * 4.0F / 5.0F;
                        continue;
                    }
                }
                // Without auto-skip, or after the final stepped-back pass, the current sizes are
                // final.
                if ((!axis.isAutoSkip()) || (autoLabel))
                {
                    break;
                }
                if (isXAxis)
                {
                    if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight)) &&
                        (maxLabelHeight > lineSize.getHeight() - 5.0F) && (axis.getLabelStep() < slotCount))
                    {
                        lastWidth = maxLabelWidth;
                        lastHeight = maxLabelHeight;
                        lineSize.getHeight();
                        axis.setLabelStep(axis.getLabelStep() + offset);
                        continue;
                    }

                    if (axis.getLabelStep() > 1)
                    {
                        axis.setLabelStep(axis.getLabelStep() - offset);
                        if (axis.getLabelStep() < 1)
                        {
                            axis.setLabelStep(1);
                        }
                        autoLabel = true;
                        continue;
                    }
                }
                else
                {
                    if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight)) &&
                        (maxLabelWidth > lineSize.getWidth() - 5.0F) && (axis.getLabelStep() < slotCount))
                    {
                        lastWidth = maxLabelWidth;
                        lastHeight = maxLabelHeight;
                        lineSize.getWidth();
                        axis.setLabelStep(axis.getLabelStep() + offset);
                        continue;
                    }

                    if (axis.getLabelStep() > 1)
                    {
                        axis.setLabelStep(axis.getLabelStep() - offset);
                        if (axis.getLabelStep() < 1)
                        {
                            axis.setLabelStep(1);
                        }
                        autoLabel = true;
                        continue;
                    }
                }
                break;
            }
            if (axis.isReversed())
            {
                int swap = leadingHalf;
                leadingHalf = trailingHalf;
                trailingHalf = swap;
            }
        }
        else if (options.getAngle() != 255)
        {
            float position = 0.5F;
            Size2 labelTestSize = TextLayout3.measureText(c, "a", options.getFont());
            float spacing;
            // Auto-scaled spacing is fixed. Otherwise the step grows while the spacing is under
            // one letter height and stays below slotCount.
            while (true)
            {
                if (chartSeries.isAutoScaled())
                {
                    int intervals = labelList.size() - 1;
                    if (intervals <= 0)
                    {
                        intervals = 1;
                    }
                    SizeF2 overhang = TextLayout3.measureOverhang(c, "3", options.getFont());
                    if (isXAxis)
                    {
                        spacing = (float) rect.getHeight() / intervals + overhang.getHeight();
                    }
                    else
                    {
                        spacing = (float) rect.getWidth() / intervals + overhang.getWidth();
                    }
                    break;
                }
                if (isXAxis)
                {
                    spacing = (float) rect.getHeight() / slotCount * axis.getLabelStep();
                }
                else
                {
                    spacing = (float) rect.getWidth() / slotCount * axis.getLabelStep();
                }
                if ((!axis.isAutoSkip()) || (axis.getLabelStep() >= slotCount) || !(spacing < labelTestSize.getHeight()))
                {
                    break;
                }
                axis.setLabelStep(axis.getLabelStep() + offset);
            }
            // Every label is measured whatever the step, so the maxima cover all of them.
            for (int i = 0; i < labelList.size(); i++)
            {
                int mirrored = labelList.size() - 1 - i;
                if (isXAxis)
                {
                    if (axis.isReversed())
                    {
                        if (options.getAngle() > 0)
                        {
                            lineSize.setWidth(rect.getWidth() * position);
                            lineSize.setHeight(rect.getHeight() - i * spacing - spacing / 2.0F);
                        }
                        else
                        {
                            lineSize.setWidth(rect.getWidth() * position);
                            lineSize.setHeight(rect.getHeight() - mirrored * spacing - spacing / 2.0F);
                        }
                    }
                    else if (options.getAngle() > 0)
                    {
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(rect.getHeight() - mirrored * spacing - spacing / 2.0F);
                    }
                    else
                    {
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(rect.getHeight() - i * spacing - spacing / 2.0F);
                    }
                }
                else if (axis.isReversed())
                {
                    if (options.getAngle() > 0)
                    {
                        lineSize.setWidth(rect.getWidth() - i * spacing - spacing / 2.0F);
                        lineSize.setHeight(rect.getHeight() * position);
                    }
                    else
                    {
                        lineSize.setWidth(rect.getWidth() - mirrored * spacing - spacing / 2.0F);
                        lineSize.setHeight(rect.getHeight() * position);
                    }
                }
                else if (options.getAngle() > 0)
                {
                    lineSize.setWidth(rect.getWidth() - mirrored * spacing - spacing / 2.0F);
                    lineSize.setHeight(rect.getHeight() * position);
                }
                else
                {
                    lineSize.setWidth(rect.getWidth() - i * spacing - spacing / 2.0F);
                    lineSize.setHeight(rect.getHeight() * position);
                }
                // Spans are never below the position fraction of the rect, even for labels near
                // the far end.
                if (lineSize.getWidth() < rect.getWidth() * position)
                {
                    lineSize.setWidth(rect.getWidth() * position);
                }
                if (lineSize.getHeight() < rect.getHeight() * position)
                {
                    lineSize.setHeight(rect.getHeight() * position);
                }
                if (i == 0)
                {
                    axis.getLabelOptions().setOffset(
                        MathUtils.roundUp((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                }
                String text2;
                if (dateMode)
                {
                    if ((useSeriesCaption) && (stacked))
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                        for (TreeItem treeItem2 : labels)
                        {
                            int index = 0;
                            int[] arrayPos = new int[] {0};
                            if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                && (index == com.belvovio.editor.internal.common.AdjustValueConverter.toInt(labelList.get(i))))
                            {
                                String text = treeItem2.getText();
                                boolean isTextVisible = treeItem2.isVisible();
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                    isTextVisible, seriesInfo.getBounds());
                                break;
                            }
                        }
                    }
                    else
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                    }
                }
                else if (useSeriesCaption)
                {
                    String text = i < labels.size() ? labels.get(i).getText() : "";
                    boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                    if ((chartSeries.isAutoScaled()) && (!axis.raw))
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                            Double.valueOf(com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labelList.get(i))
                                * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                            caption, isCaptionVisible, seriesInfo.getBounds());
                    }
                    else
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                            isTextVisible, seriesInfo.getBounds());
                    }
                }
                else
                {
                    text2 = formatAxisLabel(axis, labelList.get(i));
                }
                Size2 labelFullSize = TextLayout3.measureRotated(c, text2, options.getAngle(), options.getFont(),
                    lineSize, 1, 1, seriesInfo.getPadding());
                if (labelFullSize.getWidth() > maxLabelWidth)
                {
                    maxLabelWidth = labelFullSize.getWidth();
                }
                if (labelFullSize.getHeight() > maxLabelHeight)
                {
                    maxLabelHeight = labelFullSize.getHeight();
                }
                // Running maximum, not the current label's size. It is taken along the axis:
                // height for x, width for y.
                int extent = maxLabelWidth;
                if (isXAxis)
                {
                    extent = maxLabelHeight;
                }
                // How far a slanted label sticks out past the ends of the axis
                switch (axis.getLabelPosition())
                {
                    case 0:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() > 0)
                            {
                                // Distance from the axis end to this label's centre. What the
                                // label extends beyond it widens the matching end offset. Example:
                                // spacing 40 and i=0 give centre 20. An extent of 50 overflows by
                                // 30.
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        // For positions 0 and 1, a positive angle pushes labels past the start
                        // end. For positions 2 and 3 a negative angle does so. Other positions add
                        // no end offsets.
                        if (options.getAngle() > 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    case 1:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() > 0)
                            {
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        if (options.getAngle() > 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    case 2:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() < 0)
                            {
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        if (options.getAngle() < 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    case 3:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() < 0)
                            {
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        if (options.getAngle() < 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Set once after all labels, unlike the iterative branches.
            axis.width = maxLabelWidth;
            axis.height = maxLabelHeight;
        }
        else
        {
            // Vertically stacked letters: size from the longest label
            Size2 labelTestSize = TextLayout3.measureText(c, "H", options.getFont());
            // Longest by character count, not by measured width.
            String longest = "";
            for (int i = 0; i < labelList.size(); i += axis.getLabelStep())
            {
                if (i == 0)
                {
                    // Rounded down, like the other unrotated layouts.
                    axis.getLabelOptions().setOffset(
                        MathUtils.roundDown((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                }
                String text2;
                if (dateMode)
                {
                    if ((useSeriesCaption) && (stacked))
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                        for (TreeItem treeItem2 : labels)
                        {
                            int index = 0;
                            int[] arrayPos = new int[] {0};
                            if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                && (index == com.belvovio.editor.internal.common.AdjustValueConverter.toInt(labelList.get(i))))
                            {
                                String text = treeItem2.getText();
                                boolean isTextVisible = treeItem2.isVisible();
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text, isTextVisible,
                                    seriesInfo.getBounds());
                                break;
                            }
                        }
                    }
                    else
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                    }
                }
                else if (useSeriesCaption)
                {
                    String text = i < labels.size() ? labels.get(i).getText() : "";
                    boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                    if ((chartSeries.isAutoScaled()) && (!axis.raw))
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                            Double.valueOf(com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labelList.get(i))
                                * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                            caption, isCaptionVisible, seriesInfo.getBounds());
                    }
                    else
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                            isTextVisible, seriesInfo.getBounds());
                    }
                }
                else
                {
                    text2 = formatAxisLabel(axis, labelList.get(i));
                }
                if (text2.length() > longest.length())
                {
                    longest = text2;
                }
            }
            maxLabelWidth = labelTestSize.getWidth();
            // Each character gets one letter height, capped at half the rect. Example: 8 chars at
            // 14 px give 112, cut to 90 when the rect is 180 high. The cap uses integer division.
            maxLabelHeight = longest.length() * labelTestSize.getHeight();
            if (maxLabelHeight > rect.getHeight() / 2)
            {
                maxLabelHeight = rect.getHeight() / 2;
            }
            axis.height = maxLabelHeight;
            axis.width = maxLabelWidth;
        }
        // Group rows always use step 1, whatever auto-skip chose. Each group level adds its size
        // across the axis. X-axis groups are measured at 90 degrees.
        if ((groups != null) && (groups.length > 0) && (labels.size() > 0))
        {
            axis.setLabelStep(1);
            int groupAngle = 0;
            if (isXAxis)
            {
                groupAngle = 90;
            }
            for (int i = 0; i < groups.length; i++)
            {
                List<TreeItem> labelGroup = groups[i];
                if (isXAxis)
                {
                    // Span per group label: the axis extent divided by the labels in that group.
                    lineSize.setHeight((float) rect.getHeight() / labelGroup.size());
                    lineSize.setWidth(rect.getWidth() * 0.5F);
                }
                else
                {
                    lineSize.setWidth((float) rect.getWidth() / labelGroup.size());
                    lineSize.setHeight(rect.getHeight() * 0.5F);
                }
                Size2 groupSizes = measureLabels(c, labelGroup, groupAngle, options, lineSize);
                if (isXAxis)
                {
                    maxLabelWidth += groupSizes.getWidth();
                }
                else
                {
                    maxLabelHeight += groupSizes.getHeight();
                }
            }
        }
        // Totals include group rows. axis.width and axis.height hold the plain labels only.
        axis.totalWidth = maxLabelWidth;
        axis.totalHeight = maxLabelHeight;
        // Rendered labels offset both ends by half the total size. Axis values use the first and
        // last label halves. Otherwise the offsets are left as they were.
        if (shouldRenderLabels(axis, chartSeries))
        {
            if (isXAxis)
            {
                axis.labelOffsetStart = maxLabelHeight / 2.0F;
            }
            else
            {
                axis.labelOffsetStart = maxLabelWidth / 2.0F;
            }
            axis.labelOffsetEnd = axis.labelOffsetStart;
        }
        else if (shouldRenderAxisValues(axis, chartSeries))
        {
            axis.labelOffsetStart = leadingHalf;
            axis.labelOffsetEnd = trailingHalf;
        }
        return new Size2(maxLabelWidth, maxLabelHeight);
    }
	private static int maxLabelInterval = 34;

	/**
	 * Returns the smallest label interval derived from the gaps between
	 * labelled categories, or 1 if there is none.
	 */
	private static int computeLabelInterval(Axis axis)
	{
		// Returns the smallest spacing between labelled categories, or 1 when labels are off,
		// there is one item, or a spacing of 1 or less occurs. Empty items before the first label
		// count into start and empty items after it into end. Each later label takes the smaller
		// of start and half of end as its share, e.g. ["A","","","B"] gives start 100 (first item
		// labelled), end 2, share min(100, 1) = 1, interval 1 + 1 + 1 = 3.
		ChartModel chart = axis.getChart();
		ArrayList items;
		boolean hasLabels;
		if (axis.getAxisType() == 0)
		{
			items = chart.getCategoryLabels().getPrimaryItems();
			chart.getCategoryLabels().getPrimaryLevels();
			hasLabels = chart.getCategoryLabels().primaryHasLabels;
		}
		else
		{
			items = chart.getCategoryLabels().getSecondaryItems();
			chart.getCategoryLabels().getSecondaryLevels();
			hasLabels = chart.getCategoryLabels().secondaryHasLabels;
		}
		if (hasLabels == false)
		{
			return 1;
		}
		if (items.size() == 1)
		{
			return 1;
		}
		int minInterval = Integer.MAX_VALUE;
		float start = 0;
		float end = 0;
		boolean isStart = true;
		int interval;
		for (int index = 0; index < items.size(); index++)
		{
			TreeItem item = (TreeItem) items.get(index);
			if (item.getValue() == null || item.getValue().equals(""))
			{
				if (isStart)
					start++;
				else
					end++;
				continue;
			}
			if (isStart == true)
			{
				if (index == 0)
					start = 100;
				if (!(start > 0))
				{
					return 1;
				}
				isStart = false;
			}
			else
			{
				if (index == items.size())
					end = 100;
				// The run of empty items is split between the two labels around it, and the share
				// is capped by the previous label's share.
				end = (start < (end / 2)) ? start : (end / 2);
				start = end;
				interval = MathUtils.toInt((double) (start + 1 + end));
				if (interval <= 1)
				{
					return 1;
				}
				if (interval < minInterval)
					minInterval = interval;
			}

		}
		// No labelled pair was found, so labels are spaced one per category.
		return minInterval == Integer.MAX_VALUE ? 1 : minInterval;
	}

	/**
	 * Checks if the axis labels should be displayed.
	 *
	 * @param axis Axis to check.
	 * @param chart Chart series associated with the axis.
	 * @return true if axis labels should be displayed; otherwise, false.
	 */
	static boolean shouldRenderLabels(Axis axis, ChartSeries chart)
	{
		// Label position 3 hides both labels and axis values.
		if (axis.isVisible() == false || axis.getLabelPosition() == 3)
		{
			return false;
		}
		if (axis.getAxisType() == 1 || axis.getAxisType() == 3
				|| chart.getChartType() == 60
				|| chart.getChartType() == 12)
		{
			return true;
		}
		if (axis.hasCustomRotation() == true
				|| axis.getLabelOptions().getRotation() != 0
				|| chart.getChartType() == 57
				|| chart.getChartType() == 59)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Checks if the axis values should be displayed.
	 *
	 * @param axis Axis to check.
	 * @param chart Chart series associated with the axis.
	 * @return true if axis values should be displayed; otherwise, false.
	 */
	static boolean shouldRenderAxisValues(Axis axis, ChartSeries chart)
	{
		if (axis.isVisible() == false || axis.getLabelPosition() == 3)
		{
			return false;
		}
		// Labels and values are exclusive, so values are never reported while labels are.
		if (AxisTickRenderer.shouldRenderLabels(axis, chart))
		{
			return false;
		}
		if (((axis.getAxisType() == 0) || (axis.getAxisType() == 2))
				&& ((axis.hasCustomRotation() == true
				&& (chart.getChartType() != 57
				&& chart.getChartType() != 59
				&& (Math.abs(axis.getLabelOptions().getRotation()) != 90
				&& axis.getLabelOptions().getRotation() != 0)))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Width and height are maxima taken separately, so they may come from different labels. An
	 * empty list gives 0 x 0.
	 */
	private static Size2 measureLabels(DrawingCanvas g, List items, int angle, LabelOptions options, com.belvovio.editor.internal.canvascontext.Canvas offset)
			throws Exception
	{
		ChartModel chart = options.getAxis().getChart();
		// Widens the caller's canvas by 4 before measuring. The change stays on the passed object.
		offset.setWidth(offset.getWidth() + 4.0f);
		int max1 = 0;
		int max2 = 0;
		for (int i = 0; i < items.size(); i++)
		{
			TreeItem item = (TreeItem) items.get(i);
			Size2 size = TextLayout3.measureRotated(g,
					LabelFormatter2.format(options.getAxis().getChart().getFormatSettings(), item.getValue(),
							item.getNumberFormat(), item.isLinkedToSource(),
							chart.is1904()),
					angle, options.getFont(), offset, 1, 1, chart.getRenderOptions());
			if (size.getWidth() > max1)
				max1 = size.getWidth();
			if (size.getHeight() > max2)
				max2 = size.getHeight();
		}
		return new Size2(max1, max2);
	}

	/**
	 * Measures the first and last axis labels and stores half of their
	 * extent as the label margins of the axis.
	 */
	static void drawAxisLabels(DrawingCanvas g, Axis axis, ChartSeries chartSeries, boolean categories)
			throws Exception
	{
		if (axis.getLabelPosition() == 3)
		{
			return;
		}
		ChartModel chart = axis.getChart();
		DrawingObject shape = chartSeries.getDataLabels().get(0);
		chartSeries.getChartType();
		LabelOptions options = axis.getLabelOptions();
		String strFormat = "";
		if (shape != null)
		{
			strFormat = shape.getNumberFormat();
		}
		boolean numbersWithoutFormat = true;
		if (shape != null)
		{
			numbersWithoutFormat = shape.isLinkedToSource();
		}
		boolean numericLabels = options.useSeriesFormat();
		if (numericLabels && shape != null)
		{
			numericLabels = true;
		}
		else
		{
			numericLabels = false;
		}
		int startMargin = 0;
		int endMargin = 0;
		// Only the first and last tick values are measured. An empty tick list leaves both margins
		// at 0.
		for (int i = 0; i < axis.tickValues.size(); i++)
		{
			if (i == 0 || i == (axis.tickValues.size() - 1))
			{
				Size2 size;

				String label = "";
				double d = (Double) axis.tickValues.get(i);
				// Scales by the display unit exponent, e.g. tick 2 with exponent 3 is measured as
				// 2000.
				d *= java.lang.Math.pow(10, axis.getDisplayUnits().getExponent());
				if (numericLabels)
				{
					// Once set, the percentage format stays in strFormat for the last tick as
					// well.
					if (axis.isPercentage())
						strFormat = "0%";
					label = LabelFormatter2.format(axis.getChart().getFormatSettings(), d, strFormat,
							numbersWithoutFormat, chart.is1904());

				}
				else
				{
					label = formatAxisLabel(axis, d);
				}
				size = TextLayout3.measureRotated(axis.getChart().getMeasureCanvas(), label, options.getRotation(),
						options.getFont(),
						new com.belvovio.editor.internal.canvascontext.Canvas(axis.getChart().getLayout().size.getWidth(),
								axis.getChart().getLayout().size.getHeight()),
						1, 1, chart.getRenderOptions());
				// On a category axis the first label's half width goes to the end margin and the
				// last one's to the start margin. On a value axis heights are used in the opposite
				// order.
				if (i == 0)
				{
					if (categories)
					{
						endMargin = size.getWidth() / 2;
					}
					else
					{
						startMargin = size.getHeight() / 2;
					}
				}
				if (i == (axis.tickValues.size() - 1))
				{
					if (categories)
					{
						startMargin = size.getWidth() / 2;
					}
					else
					{
						endMargin = size.getHeight() / 2;
					}
				}
			}
		}
		// A reversed axis swaps which end each margin belongs to.
		if (axis.isReversed() == true)
		{
			int var = startMargin;
			startMargin = endMargin;
			endMargin = var;
		}
		axis.startLabelMargin = startMargin;
		axis.endLabelMargin = endMargin;
	}

	/**
	 * Converts from the date ordinal that is used by Excel to a date.
	 *
	 * @param ordinal Date ordinal number.
	 * @param is1904 If true dates are calculated relative to 1904 else to
	 * 1900 epoch.
	 * @return Date/time value represented by the the ordinal date.
	 */
	static DateTime toDateTime(double ordinal, boolean is1904)
	{
		return MathUtils.toDateTime(ordinal, is1904);
	}

	/**
	 * Converts from a date to the date ordinal that is used by Excel.
	 *
	 * @param time Date/time value to convert.
	 * @param is1904 If true dates are calculated relative to 1904 else to
	 * 1900 epoch.
	 * @return Excel date ordinal.
	 */
	static int toDateSerial(DateTime time, boolean is1904)
	{
		// The cast drops any fractional part of the serial.
		return (int) MathUtils.toSerial(time, is1904);
	}

	static String formatAxisLabel(Axis axis, Object value)
	{
		String strFormat = axis.getLabelOptions().getNumberFormat();
		boolean numbersWithoutFormat = axis.getLabelOptions().isLinkedToSource();
		String label;
		boolean is1904 = axis.getChart().is1904();
		String cellFormat = "";
		String result = "";
		ChartModel chart = axis.getChart();
		// Only axis types 0 and 2 with category type 2 are formatted as dates. All others go
		// through the plain label formatter.
		if ((axis.getAxisType() == 0 || axis.getAxisType() == 2) && axis.getCategoryType() == 2)
		{

			DateTime time = toDateTime(com.belvovio.editor.internal.system.ValueConverter.toDouble(ObjectConverter.toNumber(value)),
					axis.getChart().is1904());
			cellFormat = strFormat;

			if ("".equals(cellFormat))
			{
				// Default format by base unit: 1 gives day precision, 2 gives month and year,
				// anything else the year alone.
				if (axis.getBaseUnit() == 1)
					cellFormat = "M/d/yyyy";
				else if (axis.getBaseUnit() == 2)
					cellFormat = "MMM-yy";
				else
					cellFormat = "yyyy";
			}
			else
			{
				// Falls back to the base unit's format if the date cannot be formatted with this one.
				try
				{
					// This call only tests the format. Its result is discarded, and the label is
					// produced again below.
					CellValueFormatter2.formatDate(axis.getChart().getFormatSettings(), time, cellFormat,
							chart.is1904());
				}
				catch (java.lang.Exception e)
				{
					if (axis.getBaseUnit() == 1)
						cellFormat = "M/d/yyyy";
					else if (axis.getBaseUnit() == 2)
						cellFormat = "MMM-yy";
					else
						cellFormat = "yyyy";
				}
			}
			// Values of type code 60 are formatted as they are; a day of 28 is shown as 29.
			if (com.belvovio.editor.internal.system.AdjustValueConverter.getTypeCode(value) == 60)
			{
				label = CellValueFormatter2.format(axis.getChart().getFormatSettings(), value, cellFormat);
				if (cellFormat.indexOf("d") >= 0 && label.indexOf("28") >= 0)
				{
					result = StringHelper.replace(label, "28", "29");
				}
				else
				{
					result = label;
				}
			}
			else
			{
				result = CellValueFormatter2.formatDate(axis.getChart().getFormatSettings(), time, cellFormat,
						is1904);
			}
		}
		else
		{
			result = LabelFormatter2.format(axis.getChart().getFormatSettings(), value, strFormat,
					numbersWithoutFormat,
					chart.is1904());
		}
		return result;
	}

	/**
	 * Gets the difference between two dates for the specified interval.
	 *
	 * @param interval Describes the interval to return for the difference
	 * between the specified dates.
	 * @param date1 Date to subtract from.
	 * @param date2 Date to subtract.
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return Number of intervals between date2 and date1.
	 */
	static int dateDifference(int interval, int date1, int date2, boolean is1904)
	{
		DateTime dt1 = toDateTime(date1, is1904);
		DateTime dt2 = toDateTime(date2, is1904);

		int result = 0;

		// Interval 1 is the raw difference of serials in days. Interval 2 counts months from the
		// calendar fields only, so Jan 31 to Feb 1 is 1. Any other value counts years.
		if (interval == 1)
		{
			result = date1 - date2;
		}
		else if (interval == 2)
		{
			result = (dt1.getYear() - dt2.getYear()) * 12
					+ dt1.getMonth() - dt2.getMonth();
		}
		else
		{
			result = dt1.getYear() - dt2.getYear();
		}

		return result;
	}

	/**
	 * Gets the difference between two dates for the specified interval. 
	 * Round off to next date unit if not equal.
	 *
	 * @param interval Describes the interval to return for the difference
	 * between the specified dates.
	 * @param date1 Date to subtract from.
	 * @param date2 Date to subtract.
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return Number of intervals between date2 and date1.
	 */
	static int dateDifferenceRounded(int interval, int date1, int date2, boolean is1904)
	{
		DateTime dt1 = toDateTime(date1, is1904);
		DateTime dt2 = toDateTime(date2, is1904);

		int result = 0;

		if (interval == 1)
		{
			result = date1 - date2;
		}
		else if (interval == 2)
		{
			result = (dt1.getYear() - dt2.getYear()) * 12
					+ dt1.getMonth() - dt2.getMonth();
			// A later day in date1 rounds up, e.g. Jan 10 to Mar 15 gives 2 + 1 = 3 months.
			if (dt1.getDay() - dt2.getDay() > 0)
			{
				result++;
			}
		}
		else
		{
			result = dt1.getYear() - dt2.getYear();
			// Any later month, or any later day, in date1 adds one more year.
			if ((dt1.getMonth() - dt2.getMonth()) > 0 || (dt1.getDay() - dt2.getDay()) > 0)
			{
				result++;
			}
		}

		return result;
	}

	/**
	 * Returns a date to which a specified time interval has been added.
	 *
	 * @param interval Base unit of the axis.
	 * @param number Unit of the interval to add.
	 * @param date1 Number of units to add.
	 * @param date2 Start date.
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return New date.
	 */
	static int addDateInterval(int interval, int number, int date1, int date2, boolean is1904)
	{
		// Here date2 is the start date, date1 the count to add, and number the unit. Under
		// interval 1 all three units are allowed. Under interval 2 any unit other than 2 adds
		// years. Other intervals always add years.
		DateTime dt = toDateTime(date2, is1904);
		DateTime dt1;

		if (interval == 1)
		{
			if (number == 1)
			{
				dt1 = dt.addDays(date1);
			}
			else if (number == 2)
			{
				dt1 = dt.addMonths(date1);
			}
			else
			{
				dt1 = dt.addYears(date1);
			}
		}

		else if (interval == 2)
		{
			if (number == 2)
			{
				dt1 = dt.addMonths(date1);
			}
			else
			{
				dt1 = dt.addYears(date1);
			}
		}
		else
		{
			dt1 = dt.addYears(date1);
		}

		return toDateSerial(dt1, is1904);
	}

	/**
	 * Returns start of current month or year.
	 *
	 * @param interval Describes a time interval to be returned.
	 * @param date1 Start date. 
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return Start of month of year of date1.
	 */
	static int startOfDatePeriod(int interval, int date1, boolean is1904)
	{
		// Interval 1 means days, so the date is already the start of its period.
		if (interval == 1)
		{
			return date1;
		}
		else if (interval == 2)
		{
			DateTime dt1 = toDateTime(date1, is1904);
			DateTime dt = new DateTime(dt1.getYear(), dt1.getMonth(), 1);
			return toDateSerial(dt, is1904);
		}
		else
		{
			DateTime dt1 = toDateTime(date1, is1904);
			DateTime dt = new DateTime(dt1.getYear(), 1, 1);
			return toDateSerial(dt, is1904);
		}
	}

	/**
	 * Returns number of last level items in Tree data structure.
	 *
	 * @param item Item to measure.
	 * @return Number of elements in last level.
	 */
	static int countLeafItems(TreeItem item)
	{
		// A leaf counts as 1, so the result is at least 1 for any item.
		int result = 0;

		if (item.getChildren() == null || item.getChildren().getCount() == 0)
		{
			return 1;
		}
		else
		{
			for (int i = 0; i < item.getChildren().getCount(); i++)
			{
				result += AxisTickRenderer.countLeafItems((TreeItem) item.getChildren().get(i));
			}
		}

		return result;
	}

	/**
	 * Draws the levels of a multi-level category label together with the
	 * separator lines between the items.
	 *
	 * @param groups Items of each level, one list per level.
	 * @param startPos Position of the first item along the axis.
	 * @param labelLine Line at which the first level of labels starts.
	 * @param spacing Gap between two levels.
	 * @param below True if the levels follow each other with growing
	 * coordinates.
	 * @param axis Axis object.
	 * @param space Length of one last level item along the axis.
	 * @param vAlign The vertical alignment of the labels.
	 * @param origin Coordinate at which the separator lines start.
	 * @param ext Area available for the labels.
	 * @param vertical True if the items follow each other vertically.
	 */
	private static void drawLabelGroups(DrawingCanvas g, ArrayList[] groups, float startPos,
			float labelLine, float spacing, boolean below, Axis axis, double space,
			LabelOptions options, int vAlign, float origin, Bounds ext, boolean vertical) throws Exception
	{
		float pos;
		int angleLbl = 0;
		ChartModel chart = axis.getChart();
		// Each entry of groups is one level. All labels in a level share that level's largest
		// size, so they line up.
		for (int i = 0; i < groups.length; i++)
		{
			List group = groups[i];
			Size2 size;
			// Each label gets an equal slice of the area along the axis and half of it across.
			com.belvovio.editor.internal.canvascontext.Canvas offset = new com.belvovio.editor.internal.canvascontext.Canvas(0, 0);

			if (vertical)
			{
				offset.setHeight((float) ext.getHeight() / group.size());
				offset.setWidth(ext.getWidth() * (float) 0.5);
			}
			else
			{
				offset.setWidth((float) ext.getWidth() / group.size());
				offset.setHeight(ext.getHeight() * (float) 0.5);
			}

			size = measureLabels(g, group, angleLbl, options, offset);

			pos = startPos;

			for (int j = 0; j < group.size(); j++)
			{
				String label;

				TreeItem item = (TreeItem) group.get(j);

				label = LabelFormatter2.format(axis.getChart().getFormatSettings(), item.getValue(),
						item.getNumberFormat(), item.isLinkedToSource(),
						chart.is1904());

				Bounds pnt;

				// An item spans its leaf count times space, e.g. 3 leaves at 20 give 60. A 30-wide
				// label then starts at pos + 30 - 15 = pos + 15.
				float span = (float) (AxisTickRenderer.countLeafItems(item) * space);

				float newPos;
				if (axis.isReversed() == false)
				{
					newPos = pos + span / 2 - size.getWidth() / 2;
				}
				else
				{
					newPos = pos - span / 2 - size.getWidth() / 2;
				}

				if (below)
				{
					pnt = Bounds.fromRect(new RectF(newPos, labelLine, size.getWidth(), size.getHeight()));
				}
				else
				{
					pnt = Bounds.fromRect(new RectF(newPos, labelLine - size.getHeight(), size.getWidth(),
							size.getHeight()));
				}

				drawText(g, pnt, label, angleLbl, options.getFont(),
						options.getColor(), 1, vAlign);

				// Separator at the leading edge of each item. The trailing edge of the last item
				// is drawn after the loop.
				BorderPainter.strokeLine(g, pos, origin, pos, labelLine, axis.getAxisLine());

				if (axis.getMajorTickMark() != 2)
				{
					float tickHeight;

					if (below)
					{
						tickHeight = labelLine + (spacing + size.getHeight());
					}
					else
					{
						tickHeight = labelLine - (spacing + size.getHeight());
					}

					// Child separators reach past this level's labels to where the next level
					// starts.
					AxisTickRenderer.drawTickMarks(g, item.getChildren(), pos, origin, tickHeight, below, axis,
							space);
				}

				// On a reversed axis the position moves backwards, so space is expected as a
				// positive length.
				if (axis.isReversed() == false)
				{
					pos += span;
				}
				else
				{
					pos -= span;
				}
			}
			BorderPainter.strokeLine(g, pos, origin, pos, labelLine, axis.getAxisLine());
			if (below)
			{
				// The next level begins after this level's height plus the gap.
				labelLine += spacing + size.getHeight();
			}
			else
			{
				labelLine -= spacing + size.getHeight();
			}

		}
	}

	/**
	 * Draws the separator lines between the child items of one level.
	 *
	 * @param children List of items in one level.
	 * @param pos Start position.
	 * @param startHeight Coordinate at which the lines start.
	 * @param endHeight Coordinate at which the lines end.
	 * @param axis Axis object.
	 * @param space Length of one last level item along the axis.
	 */
	private static void drawTickMarks(DrawingCanvas g, CellCollection2 children, float pos, float startHeight,
			float endHeight, boolean vertical, Axis axis, double space)
	{
		// The position is advanced before drawing, so each line marks the end of a child, not its
		// start.
		for (int i = 0; i < children.getCount(); i++)
		{
			float span = (float) (space * AxisTickRenderer.countLeafItems((TreeItem) children.get(i)));
			if (axis.isReversed() == false)
			{
				pos += span;
			}
			else
			{
				pos -= span;
			}

			BorderPainter.strokeLine(g, pos, startHeight, pos, endHeight, axis.getAxisLine());
		}
	}

	/**
	 * Pairs type 0 with the primary value axis, 2 with the secondary value axis, 1 with the
	 * primary category axis and 3 with the secondary category axis. Any other type gives null.
	 */
	static Axis getRelatedAxis(Axis axis)
	{
		Axis axis2 = null;
		if (axis.getAxisType() == 0)
		{
			axis2 = axis.getChart().getPrimaryValueAxis();
		}
		else if (axis.getAxisType() == 2)
		{
			axis2 = axis.getChart().getSecondaryValueAxis();
		}
		else if (axis.getAxisType() == 1)
		{
			axis2 = axis.getChart().getPrimaryCategoryAxis();
		}
		else if (axis.getAxisType() == 3)
		{
			axis2 = axis.getChart().getSecondaryCategoryAxis();
		}
		return axis2;
	}

	/**
	 * Draws the base text object to the specified canvas.
	 *
	 * @param g Render canvas.
	 * @param bounds Rectangle that represents the location and size of the
	 * drawing area.
	 * @param s The text to draw.
	 * @param angle Rotation angle.
	 * @param font Determines the font parameters.
	 * @param color Font color.
	 * @param h_align The horizontal alignment.
	 * @param v_align The vertical alignment.
	 */
	public static void drawText(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font, Color color,
			int h_align, int v_align)
	{
		drawTextStyled(g, bounds, s, angle, font, color, h_align, v_align, null);
	}

	/**
	 * Draws the base text object to the specified canvas with a copy of the
	 * given RenderHints.
	 *
	 * @param h_align The horizontal alignment.
	 * @param v_align The vertical alignment.
	 */
	public static void drawTextStyled(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font,
			Color color, int h_align, int v_align, RenderHints renderHints)
	{
		if (renderHints == null)
		{
			renderHints = new RenderHints();
		}
		else
		{
			renderHints = new RenderHints(renderHints);
		}

		renderHints.setAlignment(TextLayout3.toQuadrant(h_align));
		renderHints.setLineAlignment(TextLayout3.toQuadrant(v_align));

		// The save and restore pair undoes the translate and rotate, so later drawing on g is
		// unaffected.
		GraphicsState oldState = g.save();

		switch (Math.abs(angle))
		{
			case 0:
				{
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints);
					break;
				}
			// Rotates about the centre of the bounds. Width and height are swapped so the turned
			// text fills the original box.
			case 90:
				{
					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					// The negated angle means positive angles turn counter-clockwise on screen.
					g.rotateTransform(-angle);
					bounds = new Bounds(-bounds.getHeight() / 2, -bounds.getWidth() / 2, bounds.getHeight(),
							bounds.getWidth());
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints);
					break;
				}
			default:
				{
					// The diagonal is the longest line that fits the box at any angle, so it
					// bounds the wrap width.
					double diag = java.lang.Math.sqrt(Math.pow(bounds.getWidth(), 2) + Math.pow(bounds.getHeight(), 2));
					renderHints.setFormatFlags(4096);
					com.belvovio.editor.internal.canvascontext.Canvas size = g.measureString(s, font, (int) diag, renderHints);

					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					g.rotateTransform(-angle);
					// The measured text is centred on the rotated origin, which is the centre of
					// the bounds.
					RectF rect = new RectF(-size.getWidth() / 2, -size.getHeight() / 2, size.getWidth(),
							size.getHeight());

					g.drawStringInRect(s, font, new SolidBrush2(color), rect, renderHints);
					break;
				}

		}

		g.restore(oldState);
	}

	public static void drawTextInRect(DrawingCanvas g, RectF rc, String s, int angle, Border2 font, Color color,
			int h_align, int v_align)
	{
		drawTextAtStyled(g, Bounds.fromRect(rc), s, angle, font, color, h_align, v_align, null);
	}

	public static void drawTextAt(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font, Color color,
			int h_align, int v_align)
	{
		drawTextAtStyled(g, bounds, s, angle, font, color, h_align, v_align, null);
	}

	public static void drawTextAtStyled(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font,
			Color color, int h_align, int v_align, RenderHints renderHints)
	{
		RenderHints renderHints_almost = new RenderHints(RenderHints.getDefault());

		renderHints_almost.setAlignment(TextLayout2.mapAlignment(h_align));
		renderHints_almost.setLineAlignment(TextLayout2.mapAlignment(v_align));

		GraphicsState oldState = g.save();

		// Same three cases as drawTextStyled, but alignment goes through TextLayout2.mapAlignment
		// and starts from the default hints.
		switch (Math.abs(angle))
		{
			case 0:
				{
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints_almost);
					break;
				}
			case 90:
				{
					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					g.rotateTransform(-angle);
					bounds = new Bounds(-bounds.getHeight() / 2, -bounds.getWidth() / 2, bounds.getHeight(),
							bounds.getWidth());
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints_almost);
					break;
				}
			default:
				{
					double diag = java.lang.Math.sqrt(Math.pow(bounds.getWidth(), 2) + Math.pow(bounds.getHeight(), 2));
					renderHints_almost.setFormatFlags(4096);
					com.belvovio.editor.internal.canvascontext.Canvas size = g.measureString(s, font, (int) diag, renderHints_almost);

					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					g.rotateTransform(-angle);
					RectF rect = new RectF(-size.getWidth() / 2, -size.getHeight() / 2, size.getWidth(),
							size.getHeight());

					g.drawStringInRect(s, font, new SolidBrush2(color), rect, renderHints_almost);
					break;
				}

		}

		g.restore(oldState);
	}

    // Draws rotated axis label text and adjusts axis settings for the chart orientation.
    private static int defaultSpacing = 34;

    /**
     * Draws text rotated about location and fits its width into size. Alignments 0 and 3 choose
     * the side from the sign of angle, 1 ends the text at the anchor, and any other value starts
     * it there.
     */
    static void drawRotatedText(DrawingCanvas canvas, String text, PointF2 location, SizeF2 size, int angle, Border2 border, Color color, int alignment)
    {
        // Saved so the translations and rotation below can be undone at the end.
        GraphicsState state = canvas.saveState();
        Brush2 brush = new SolidBrush2(color);
        try
        {
            RenderHints hints = new RenderHints(RenderHints.getDefault());
            hints.setFormatFlags(3);
            // Uses the absolute angle, so both rotation directions share one width calculation;
            // for example, 30 becomes 0.5236 radians.
            double d1 = Math.abs(angle) / 180.0 * 3.141592653589793;
            SizeF2 textSize = canvas.measureString(text, border, location, new RenderHints(RenderHints.getDefault()));
            // Horizontal extent of the rotated text box; for example, 100x10 at 30 degrees gives
            // 100*0.866 + 10*0.5 = 91.6.
            float actualWidth = (float)(textSize.getWidth() * Math.cos(d1) + textSize.getHeight() * Math.sin(d1));
            float width = 0.0F;
            // When the text is too wide, this solves width*cos + height*sin = available width for
            // width.
            if (actualWidth <= size.getWidth()) width = textSize.getWidth(); else width = (float)((size.getWidth() - textSize.getHeight() * Math.sin(d1)) / Math.cos(d1));
            // Offsets are half of 80% of the text height, projected onto each axis.
            float xOffset = (float)(textSize.getHeight() * 0.8 * Math.sin(d1)) / 2.0F;
            float yOffset = (float)(textSize.getHeight() * 0.8 * Math.cos(d1)) / 2.0F;
            float margin = textSize.getHeight() * 0.1F;
            canvas.translateTransform(location.getX(), location.getY());
            canvas.rotateTransform((float) -angle);
            RectF.getEmpty();
            RectF rect;
            if (alignment == 0)
            {
                if (angle > 0)
                {
                    float maxWidth = angle > 0 ? size.getHeight() / (float)Math.sin(d1) : size.getWidth();
                    maxWidth -= textSize.getHeight() * (float)Math.sin(d1);
                    boolean trimmed = false;
                    if (textSize.getWidth() > maxWidth) width = (float)(size.getWidth() / Math.cos(d1) - textSize.getHeight() * Math.sin(d1));
                    // Shorten the label until it fits, then append an ellipsis
                    if (textSize.getWidth() > size.getWidth() + textSize.getHeight() * Math.sin(d1))
                        for (; textSize.getWidth() > maxWidth; )
                        {
                            text = text.substring(0, 0 + (text.length() - 1));
                            // Measures with the ellipsis attached, so the loop stops only once the
                            // shortened text plus "..." fits.
                            textSize = canvas.measureString(text + "...", border, location, new RenderHints(RenderHints.getDefault()));
                            trimmed = true;
                        }
                    if (trimmed) text += "...";
                    // Negative x with right alignment makes the text end at the anchor point.
                    rect = new RectF(-width, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(2);
                    canvas.translateTransform(-margin, yOffset);
                } else
                {
                    rect = new RectF(0.0F, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(0);
                    canvas.translateTransform(margin, yOffset);
                }
                // Centres the text vertically on the anchor line.
                rect.setY(rect.getY() - textSize.getHeight() / 2.0F);
            } else if (alignment == 3)
            {
                if (angle < 0)
                {
                    rect = new RectF(-width, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(2);
                    canvas.translateTransform(-margin, -yOffset);
                } else
                {
                    rect = new RectF(0.0F, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(0);
                    canvas.translateTransform(margin, -yOffset);
                }
                rect.setY(rect.getY() - textSize.getHeight() / 2.0F);
            } else if (alignment == 1)
            {
                rect = new RectF(-width, -textSize.getHeight() / 2.0F, width, textSize.getHeight());
                hints.setAlignment(2);
                canvas.translateTransform(-xOffset, 0.0F);
            } else
            {
                rect = new RectF(0.0F, -textSize.getHeight() / 2.0F, width, textSize.getHeight());
                hints.setAlignment(0);
                canvas.translateTransform(xOffset, 0.0F);
            }
            rect.setHeight(rect.getHeight() + 3.0F);
            canvas.drawString(text, border, brush, rect, hints);
        } finally
        {
            // Runs even when drawing throws, so the brush is always released.
            if (brush != null)
                brush.dispose();
        }
        canvas.restoreState(state);
    }

    /**
     * Acts only on negative rotation. An empty scale range hides both axes at position 3, and a
     * first axis at position 1 moves both axes to 3.
     */
    static void normalizeOrientation(ChartModel model)  throws Exception
    {
        if (model.getSettings().isDisabled()) return;
        boolean flag = false;
        flag = model.getScale().getMinimum() == model.getScale().getMaximum();
        if (model.getRotation() < 0)
        {
            if (flag)
            {
                model.getFirstAxis().setPosition(3);
                model.getSecondAxis().setPosition(3);
                model.getFirstAxis().setVisible( false);
                model.getSecondAxis().setVisible( false);
            } else if (model.getFirstAxis().getPosition() == 1)
            {
                model.getFirstAxis().setPosition(3);
                model.getSecondAxis().setPosition(3);
            }
        }
    }

    /*
     * This computes the label extents of a chart axis. It fits the labels into slots along the axis by
     * widening their span, rotating them or shrinking their box, and it writes the results onto the
     * axis.
     */
    /**
     * This is the slope limit in degrees at or below which an axis counts as flat for label
     * placement.
     */
    private static int maxHorizontalAngle = 34;
    /*
     * Handles axis tick marks, label positioning, and grid lines.
     */
    // The angle threshold in degrees.
    private static int HORIZONTAL_ANGLE_LIMIT = 34;

    /**
     * Finds the longest label of an axis
     *
     * @return The largest width.
     */
    private static float measureMaxLabelWidth(Canvas canvas, Axis axis, ChartSeries series) {
        ChartModel chart = axis.aa();
        ArrayList categories = axis.b;

        LabelOptions labelOpts = axis.af();
        String formatStr = "";
        boolean isSourceLinked = false;
        boolean showLinkedFormat = false;

        // Checks if to show the custom format string.
        ArrayList txItems = chart.z().c();

        ArrayList[] levels = chart.z().e();
        // Linked formatting needs at least one tx item, whether it is switched on by the label
        // options or by the level list.
        if (labelOpts.f() && txItems.size() > 0) {
            showLinkedFormat = true;
        }

        if (levels != null && levels.length > 0 && txItems.size() > 0) {
            showLinkedFormat = true;
        }

        float maxCategoryLabelWidth = 0f;
        // With no categories the width stays 0.
        for (int i = 0; i < categories.size(); i++) {
            String val = "";

            // Category axis
            if (axis.i() == 0) {
                if (showLinkedFormat) {
                    // Obtains the data fields for TX_RICH, format opts for
                    // this category.
                    String data = i < txItems.size() ? ((TreeItem) txItems
                            .get(i)).c() : "";
                    // Categories beyond the tx items get empty data and no source link.
                    isSourceLinked = i < txItems.size() ? ((TreeItem) txItems
                            .get(i)).b() : false;
                    val = LabelFormatter2.a(axis.aa()
                                    .an(), categories.get(i), data,
                            isSourceLinked, chart.U());
                } else {
                    val = formatAxisLabel(axis, categories.get(i));
                }
            }
            // Other axis types.
            else {
                val = formatAxisLabel(axis, categories.get(i));
            }

            // Find the maximal width of the bunch of labels.
            float width = TextLayout3.c(canvas, val, labelOpts
                    .b());
            if (width > maxCategoryLabelWidth) {
                maxCategoryLabelWidth = width;
            }
        }

        return maxCategoryLabelWidth;

    }

    /**
     * Gets the bounds for the axis tickMark and label
     *
     * @return The bounds enclosing all axis labels.
     */
    static Bounds calculateTickBounds(Canvas canvas, Axis axis, int labelOverlap,
                                      boolean firstLabelAlignment) {

        // Works on a shallow copy, so the number of passes stays fixed even though the axis itself
        // is changed further down. The elements are still shared with axis.b.
        ArrayList categories = (ArrayList) axis.b
                .clone();

        ChartModel chart = axis.aa();
        chart.N();

        // The boundary of the axis line.
        PointF2 result[] = null;
        boolean isShiftY = false;

        // If the axis labels are data driven.
        boolean isTimeScale = false;

        // Gets the chart's boundary of the axis.
        // Category axis.
        if (axis.i() == 0) {
            result = AxisGeometry.c(chart);
            isShiftY = true;
        } else {
            result = AxisGeometry.d(chart);
        }

        // The cross axis.
        Axis crossAxis = null;
        crossAxis = chart.E();

        // Time-scale category axis.
        if (isShiftY && axis.k() == 2) {
            isTimeScale = true;
            // A time-scale category axis is changed in place here, and the change lasts beyond
            // this call.
            axis.f(false);
            axis.l(1);
        }
        double maxVal_crossAx = crossAxis.Q();
        double minVal_crossAx = crossAxis.R();
        double crossVal_crossAx = crossAxis.S();
        boolean isMaxCross = false;
        // Point of the axis intersects with the cross axis.
        if (crossAxis.C() == crossAxis.l()) {
            isMaxCross = true;
        }

        // Distance of the cross point from the start of the cross axis, scaled to chart.N().i().
        // For max 100, min 0, cross 25 and i() 200 this is 25/100*200 = 50, or 150 when
        // crossAxis.q() measures from the maximum. The int cast truncates toward zero.
        int offset = (int) (((crossAxis.q()) ?
                (maxVal_crossAx - crossVal_crossAx)
                : (crossVal_crossAx - minVal_crossAx)) /
                (maxVal_crossAx - minVal_crossAx) * chart.N().i());


        // Only when axis.D() is 2 are both end points moved up by offset. All label rectangles
        // below are placed against the moved line.
        if (axis.D() == 2) {
            // Shift the axis line by the cross-axis offset.
            result[0].b(result[0].e() - offset);
            result[1].b(result[1].e() - offset);

        }


        chart.z();
        axis.af();
        chart.z().c();
        chart.z().e();

        float labelRotation = axis.af().s();
        // Calculate the location of each label.

        boolean isTickLabel = false;
        if (axis.e() || chart.u()) {
            isTickLabel = true;
        }

        // labelCount is the divisor for the step sizes below. A category axis takes it from the
        // date span or from labelOverlap; any other axis uses one slot per category.
        int labelCount = 0;
        if (isShiftY) {

            // If it has data Driven label.
            if (isTimeScale) {

                int baseUnit = 0;

                int minDateVal = (int) chart.e()
                        .y();
                int maxDateVal = (int) chart.e()
                        .C();
                baseUnit = axis.j();

                if (isTickLabel) {
                    // With tick labels there is one slot per date unit with both ends counted, so
                    // a difference of 5 units gives 6.
                    labelCount = dateDifference(baseUnit, minDateVal, maxDateVal, axis.aa().U()) + 1;
                } else {
                    labelCount = dateDifference(baseUnit, minDateVal, maxDateVal, axis.aa().U());
                    if (labelCount == 0) {
                        labelCount = 1;
                    }
                }
            } else // General category axis.
            {
                if (isTickLabel) {
                    labelCount = labelOverlap;
                } else {
                    // Without tick labels there is one slot fewer. Only an exact zero is raised to
                    // 1, because labelCount divides the steps below.
                    labelCount = labelOverlap - 1;
                    if (labelCount == 0) {
                        labelCount = 1;
                    }
                }
            }

        } else {
            labelCount = categories.size();
        }


        // The step along the x-axis.
        float rangeX = (result[1].d() - result[0].d())
                / labelCount;
        // The step along the y-axis.
        float rangeY = (result[1].e() - result[0].e())
                / labelCount;


        // Category axis with first label alignment: steps run over the chart height.
        if (isShiftY) {
            // The steps above split the line into equal slots: x from 0 to 300 with 6 slots gives
            // rangeX 50. With first label alignment the x step is dropped and the slots run over
            // the chart height instead.
            if (firstLabelAlignment) {
                rangeX = 0;
                rangeY = chart.N().i() / labelCount;
            }

        }

        double tan;
        double angle;
        double absAngle;

        // A vertical line has no run to divide by, so its angle is set to 90 degrees directly.
        // Otherwise the absolute slope keeps the angle between 0 and 90 degrees.
        if (result[1].d() == result[0].d()) {
            angle = Math.PI / 2;
        } else {
            tan = Math.abs((result[0].e() - result[1]
                    .e()) / (result[1].d() - result[0]
                    .d()));
            angle = Math.atan(tan);
        }

        // Convert from arc angle to degress.
        absAngle = angle * 180 / Math.PI;

        // Lines at or below HORIZONTAL_ANGLE_LIMIT degrees are laid out as horizontal. A rise of
        // 20 over a run of 40 gives atan(0.5), about 26.6 degrees, which counts as horizontal.
        int absInt = MathUtils.c(absAngle);

        boolean isOrizontals = false;
        if (absInt <= HORIZONTAL_ANGLE_LIMIT) {
            isOrizontals = true;
        }

        RectF bounds_label;
        ArrayList<RectF> labelRectList = new ArrayList();
        float LabelHeight = axis.f;
        float LabelWidth = axis.e;
        for (int j = 0; j < categories.size(); j++) {
            int i = j;
            // When axis.q() holds, data index i runs backwards while slot j still runs forward.
            // The data index picks which labels are kept, and the slot sets their position.
            if (axis.q()) {
                i = categories.size() - 1 - j;
            }

            // For the nothing tick mark lable.
            if (axis.D() == 3) {
                continue;
            }

            // Only every F()-th category, counted by data index and not by slot, gets a rectangle.
            if (i % axis.F() != 0) {
                continue;
            }

            bounds_label = RectF.c();

            // y of Label
            if (chart.p() >= 0) {

                // 1-1) Horizontal axis line
                if (result[0].e() == result[1].e()) {
                    // The label is centred in slot j. For x0 100, step 50, j 2 and width 30 the
                    // left edge is 100 + 100 + 25 - 15 = 210.
                    bounds_label.a(result[0].d() + j * rangeX
                            + rangeX / 2 - LabelWidth / 2);
                    // labelRotation is added as a distance between the line and the label top.
                    bounds_label.b(result[0]
                            .e() + labelRotation);
                    // Without tick labels the centre moves from the middle of the slot onto the
                    // slot boundary. With j 0 it then sits exactly on the line start.
                    if (isTickLabel == false) {
                        bounds_label.a(bounds_label.f() - rangeX / 2);
                    }
                    bounds_label.c(LabelWidth);
                    bounds_label.d(LabelHeight);
                } else {
                    // 1-2) Generaly Horizontal OverLap <= 34
                    if (isOrizontals) {
                        bounds_label.a(result[0].d() + j * rangeX
                                + rangeX / 2 - LabelWidth / 2);
                        bounds_label.b(result[0]
                                .e() + j * rangeY + rangeY / 2);
                        bounds_label.b(bounds_label.g() + labelRotation);
                        bounds_label.c(LabelWidth);
                        bounds_label.d(LabelHeight);
                    }
                    // 2) Steep axis line: the label is moved aside from the line.
                    else {
                        // boundsH is the sideways clearance needed so the box does not cross a
                        // sloped line. At 60 degrees with height 20 and labelRotation 5 it is
                        // 10/1.732 + 5/0.866, about 11.5. At 90 degrees the first term is near
                        // zero.
                        float boundsH =0;
                        // 2-1)
                        boundsH = (float) ((LabelHeight / 2)
                                / Math.tan(angle) + (labelRotation)
                                / Math.sin(angle));
                        // The signs of the steps pick the side of the line the label goes to. Zero
                        // steps, such as after first label alignment, fall through to the last
                        // branch.
                        if ((rangeX > 0 && rangeY > 0)) {
                            bounds_label.a(result[0].d() + j * rangeX
                                    + rangeX / 2 - boundsH - LabelWidth);
                        }
                        // 2-2)
                        else if ((rangeX < 0 && rangeY > 0)) {
                            bounds_label.a(result[0].d() + j * rangeX
                                    + rangeX / 2 + boundsH);
                        }
                        // 2-3)
                        else if ((rangeX < 0 && rangeY < 0)) {
                            bounds_label.a(result[0].d() + j * rangeX
                                    + rangeX / 2 - boundsH - LabelWidth);
                        }
                        // 2-4)
                        else {
                            bounds_label.a(result[0].d() + j * rangeX
                                    + rangeX / 2 + boundsH);
                        }

                        bounds_label.b(result[0].e() + j * rangeY
                                + rangeY / 2 - LabelHeight / 2);
                        bounds_label.c(LabelWidth);
                        bounds_label.d(LabelHeight);

                    }
                    // Without tick labels, shift back by half a step.
                    if (isTickLabel == false) {
                        bounds_label.a(bounds_label.f() - rangeX / 2);
                        bounds_label.b(bounds_label.g() - rangeY / 2);
                    }
                }

            } else if (chart.p() < 0 &&
                    isMaxCross == false && axis.D() == 2) {

                // 1) Horizontal axis line
                if (result[0].e() == result[1].e()) {
                    // For a negative p() a label is placed only when isMaxCross is false and D()
                    // is 2. Otherwise the rectangle stays as RectF.c() made it and only the size
                    // check decides whether it is kept.
                    bounds_label.a(result[0].d() + j * rangeX
                            + rangeX / 2 - LabelWidth / 2);
                    // The label goes above the line here: its top is raised by its own height plus
                    // labelRotation.
                    bounds_label.b(result[0]
                            .e() - LabelHeight - labelRotation);
                    if (isTickLabel == false) {
                        bounds_label.a(
                                bounds_label.f() - rangeX / 2);
                    }
                    bounds_label.c(LabelWidth);
                    bounds_label.d(LabelHeight);
                } else {
                    // 1-2) Horizontal OverLap 2
                    if (isOrizontals) {
                        bounds_label.a(result[0].d() + j * rangeX
                                + rangeX / 2 - LabelWidth / 2);
                        bounds_label.b(result[0]
                                .e() + j * rangeY + rangeY / 2);
                        // Both subtractions are needed so that the label bottom, not its top,
                        // lands labelRotation above the slot point.
                        bounds_label.b(bounds_label.g() - labelRotation);
                        bounds_label.b(bounds_label.g() - LabelHeight);
                        bounds_label.c(LabelWidth);
                        bounds_label.d(LabelHeight);

                    } else {
                        // 2) Steep axis line: the label is moved aside from the line.
                        float boundsH = 0;
                        // 2-1)
                        boundsH = (float) ((LabelHeight / 2)
                                / Math.tan(angle) + (labelRotation)
                                / Math.sin(angle));

                        // These sign cases are mirrored from the branch above because the label
                        // sits on the other side of the line.
                        if (rangeX > 0 && rangeY < 0) {
                            bounds_label.a(result[0].d() + j * rangeX
                                    + rangeX / 2 - boundsH - LabelWidth);
                        }
                        // 2-2)
                        else if (rangeX < 0 && rangeY < 0) {
                            bounds_label
                                    .a(result[0].d() + j * rangeX + rangeX
                                            / 2 + boundsH);
                        }
                        // 2-3)
                        else if (rangeX < 0 && rangeY > 0) {
                            bounds_label.a(result[0].d() + j * rangeX
                                    + rangeX / 2 - boundsH - LabelWidth);
                        }
                        // 2-4)
                        else {
                            bounds_label
                                    .a(result[0].d() + j * rangeX + rangeX
                                            / 2 + boundsH);
                        }
                        bounds_label.b(result[0].e() + j * rangeY
                                + rangeY / 2 - LabelHeight / 2);
                        bounds_label.c(LabelWidth);
                        bounds_label.d(LabelHeight);
                    }

                    // Without tick labels, shift back by half a step.
                    if (isTickLabel == false) {
                        bounds_label.a(
                                bounds_label.f() - rangeX / 2);
                        bounds_label.b(
                                bounds_label.g() - rangeY / 2);
                    }
                }
            }

            // Labels without a size are skipped.
            if (bounds_label.n() == false && bounds_label.h() > 0
                    && bounds_label.i() > 0) {
                // If no rectangle is kept, the Bounds.a() value is returned unchanged.
                ListUtil.a(labelRectList, bounds_label);
            }
        }

        // The area of the axis label
        Bounds graphics_label = Bounds.a();
        for (int index = 0; index < labelRectList.size(); index++) {
            RectF label = (RectF) labelRectList.get(index);
            // The first kept rectangle seeds the union, truncated to int. Later ones only widen it
            // toward the sides where they stick out.
            if (graphics_label.k()) {
                graphics_label = new Bounds((int) label.f(),
                        (int) label.g(), (int) label.h(),
                        (int) label.i());
            } else {
                // Sets the left, top, width, height for the axis label.
                if (label.f() < graphics_label.c()) {
                    graphics_label.c(graphics_label.e()
                            + (int) (graphics_label.c() - label
                            .f()));
                    graphics_label.a((int) label.f());
                }
                if (label.g() < graphics_label.d()) {
                    graphics_label.d(graphics_label.f()
                            + (int) (graphics_label.d() - label
                            .g()));
                    graphics_label.b((int) label.g());
                }
                // Change the right boundary for the axis label.
                if (label.l() > graphics_label.i()) {
                    graphics_label.c(graphics_label.e()
                            + (int) (label.l() - graphics_label
                            .i()));
                }
                // The bottom boundary
                if (label.m() > graphics_label.j()) {
                    graphics_label.d(graphics_label.f()
                            + (int) (label.m() - graphics_label
                            .j()));
                }
            }
        }

        return graphics_label;
    }

    /**
     * Draws the axis labels (numeric values or date values).
     */
    static void drawAxisLabels(Canvas canvas, Axis axis) throws Exception {
        // When this holds nothing is drawn, not even the axis line.
        if (axis.aa().B().u()) {
            return;
        }
        ChartModel chart = axis.aa();
        chart.M();
        final AxisScale scale = chart.N();

        PointF2 point = AxisGeometry.e(
                chart);
        // Drawing the axis line.
        BorderPainter.a(canvas, point.d(), point.e(), point
                .d(), point.e() - scale.i(), axis.ab());

        LabelOptions labelOptions = axis.af();
        // The first series contains the label information.
        NumberFormatInfo txData = chart.z().c(0).G().b(0);
        String formatString = txData != null ? txData.t() : "";
        // With no format data the format string is empty and source linking defaults to true.
        boolean isSourceLinked = txData != null ? txData.u() : true;
        boolean isShowingNumericValues = false;

        if (labelOptions.f() && txData != null) {
            isShowingNumericValues = true;
        }

        // Label position
        float labelLeft = 0;
        float labelRight = 0;
        // Labels right of chart.N().j() use alignment 7 and start after the tick and gap lengths.
        // Otherwise they end that far left of the line.
        int alignment = 8;

        if (point.d() > chart.N().j()) {
            alignment = 7;

            // Horizontal X Position
            labelLeft = point.d() + axis.V()
                    + axis.X();
        } else {
            // Horizontal X Position
            labelLeft = point.d() - axis.e - axis.V()
                    - axis.X();
        }

        double minValue = 0;
        double maxValue = 0;
        double unitValue = 0;

        // The categories of the axis.
        ArrayList categories = axis.b;

        if (axis.o()) {
            maxValue = MathUtils.f(axis.y());
            minValue = MathUtils.f(axis.C());
            unitValue = MathUtils.f(axis.w());
        } else {
            maxValue = axis.y();
            minValue = axis.C();
            unitValue = axis.w();
        }


        int i = 0;
        // An entry is labelled only if its spacing to a neighbour matches the unit within epsilon,
        // taken relative to unitValue. From index 2 on the previous value is checked. Indexes 0
        // and 1 check the next value and always pass when no next value exists.
        while (i < axis.b.size()) {
            // Each entry of axis.b must be a non-null Double, or the unboxing cast fails.
            double number = (Double) axis.b.get(i);
            double dataNumber = number;
            if (axis.o()) {
                dataNumber = MathUtils.g(number);
            }


            // Checks the spacing to the neighbouring value against the unit.
            if (i - 1 > 0
                    ? !(Math.abs(MathUtils.b(unitValue,
                            Math.abs(MathUtils.b(number,
                                    com.belvovio.editor.internal.shapes.common.AdjustValueConverter.g(categories
                                            .get(i - 1)))))) / unitValue > epsilon)
                    : i + 1 >= categories.size() || !(Math
                            .abs(MathUtils.b(unitValue, Math
                                    .abs(MathUtils.b(number,
                                            com.belvovio.editor.internal.shapes.common.AdjustValueConverter
                                                    .g(categories
                                                            .get(i + 1)))))) / unitValue > epsilon)) {

                // Find out where to put the label on the y-axis.
                float lengthY = (float) (((number - minValue) / (maxValue - minValue)) * chart.N().i());
                // Position from the value range: min 0, max 100, value 25 and height 200 give 50.
                // That is 50 up from the origin, or, when axis.q() holds, 50 down from the top.
                float drawPositionY = 0;
                if (axis.q() == false) {
                    drawPositionY = point.e() - lengthY;
                } else {
                    drawPositionY = point.e()
                            - scale.i() + lengthY;
                }

                // D() equal to 3 hides only the text; the edge tick below is still drawn.
                if (axis.D() != 3) {

                    // formatString keeps "0%" for every later entry as well.
                    if (axis.U()) {
                        formatString = "0%";
                        dataNumber = dataNumber / (double) 100;
                    }

                    String strVal = "";
                    // This scaling applies after the percent division: an exponent of 3 turns 2.5
                    // into 2500, and a negative one divides.
                    if (!axis.o()) {
                        // Scales the value by a power of ten.
                        dataNumber = dataNumber
                                * (Math.pow(10,
                                (double) axis
                                        .ah().f()));
                    }

                    Color labelColor = labelOptions.d();
                    if (isShowingNumericValues) {
                        strVal = LabelFormatter2.a(axis.aa()
                                        .an(), Double.valueOf(dataNumber),
                                formatString, isSourceLinked, chart.U());
                        labelColor = LabelFormatter2.a(Double.valueOf(dataNumber),
                                formatString, labelColor);
                    } else {
                        strVal = formatAxisLabel(axis,
                                Double.valueOf(dataNumber));
                        labelColor = LabelFormatter2.a(Double.valueOf(dataNumber),
                                labelOptions.e(), labelColor);
                    }
                    // The label box is centred vertically on the tick: its top is half the label
                    // height above drawPositionY.
                    drawTextStyled(canvas, Bounds.a(new RectF(labelLeft,
                            drawPositionY
                                    - axis.f / 2.0F,
                            axis.e,
                            axis.f)), strVal,
                            labelOptions.h(), labelOptions.b(), labelColor,
                            alignment, 1, RenderHints.c());
                }

                drawEdgeTicks(canvas, axis, point.d(),
                        drawPositionY);

            }

            ++i;
        }
        // Repeated ticks run from the top of the scale, point.e() - scale.i(), down to point.e().
        drawGridLines(canvas, axis, point.d(), point.e()
                        - scale.i(),
                (point.e()));
    }

    /**
     * Paints the tick marks of the axis.
     */
    private static void drawEdgeTicks(Canvas canvas, Axis axis, float x, float y) {
        // Style 2 draws no edge tick.
        if (axis.v() == 2) {
            return;
        }

        if (axis.ab().g() == false) {
            return;
        }

        ChartModel chart = axis.aa();
        chart.N();

        boolean isInner = false;
        boolean isOuter = false;

        // Style 0 draws on both sides. Past chart.N().j() styles 1 and 3 swap sides, so their
        // ticks keep the same direction relative to j() rather than a fixed screen side.
        switch (axis.v()) {
            case 0:
                isInner = true;
                isOuter = true;
                break;

            case 1:
                isInner = true;
                // The region that the ticks don't lie on.
                if (x > chart.N().j()) {
                    isOuter = true;
                    isInner = false;
                }

                break;
            case 3:
                isOuter = true;
                // The region that the ticks don't lie on.
                if (x > chart.N().j()) {
                    isInner = true;
                    isOuter = false;
                }
                break;
            default:
                break;
        }

        // The begin and end coordinates of the tick mark.
        float tmpX = 0;
        float tmpY = 0;

        // The inner tick reaches V() to the right of x, the outer tick V() to the left.
        if (isInner) {
            tmpX = x + axis.V();
            tmpY = y;
            BorderPainter.a(canvas, x, y, tmpX, tmpY, axis.ab());
        }

        if (isOuter) {
            // Updates the coordinate of the ticks.
            tmpX = x - axis.V();
            tmpY = y;
            BorderPainter.a(canvas, tmpX, tmpY, x, y, axis.ab());
        }

    }

    /**
     * Paints the repeated tick marks along the axis line, one per unit step.
     */
    private static void
    drawGridLines(Canvas canvas, Axis axis, float x, float max_y, float min_y) {
        // Style 2 draws no repeated ticks; the other styles pick sides as in drawEdgeTicks.
        if (axis.z() == 2) {
            return;
        }

        if (axis.ab().g() == false) {
            return;
        }

        ChartModel chart = axis.aa();
        chart.N();

        boolean isInner = false;
        boolean isOuter = false;

        switch (axis.z()) {
            case 0:
                isInner = true;
                isOuter = true;
                break;

            case 1:
                isInner = true;
                // The region that the ticks don't lie on.
                if (x > chart.N().j()) {
                    isOuter = true;
                    isInner = false;
                }

                break;
            case 3:
                isOuter = true;
                // The region that the ticks don't lie on.
                if (x > chart.N().j()) {
                    isInner = true;
                    isOuter = false;
                }
                break;
            default:
                break;
        }

        // Length of Ydirection
        float gapY = (float) (axis.A()
                / (axis.y() - axis.C()) * (min_y - max_y));

        // gapY converts the unit A() into pixels. A() 20 over a range of 0..100 spanning 200
        // pixels gives 40. It is negated below when scanning upward from min_y.
        float tmpY = 0;
        if (axis.q() == false) {
            tmpY = min_y;
            // Inverts to scanning from the top.
            gapY = -gapY;
        } else {
            tmpY = max_y;
        }

        // At least one tick is always drawn. The loop only ends once tmpY leaves [max_y, min_y],
        // so A() must give a non-zero step.
        do {
            if (isInner) {
                BorderPainter.a(canvas, x, tmpY,
                        x + axis.W(), tmpY, axis.ab());
            }

            if (isOuter) {
                BorderPainter.a(canvas, x - axis.W(), tmpY,
                        x, tmpY, axis.ab());
            }

            tmpY += gapY;

        } while (max_y <= tmpY && tmpY <= min_y);
    }
    /*
     * Draws category-axis lines and tick labels, one label per segment along the axis, plus grouped
     * multi-level labels under a horizontal axis.
     */
    // Axis angle in degrees up to which labels are placed as on a horizontal axis
    private static int flatAngleLimit = 34;

    /**
     * Draws category tick labels for count categories. It returns on an empty graph rect and hands
     * category type 2 to drawBarLabels.
     */
    static void drawSeriesLabels(DrawingCanvas canvas, Axis axis, int count,
                                 Bounds graphRect, boolean groupOption) throws Exception
    {
        if (MathUtils.isEmpty(graphRect)) return;
        if (axis.getCategoryType() == 2) {
			drawBarLabels(canvas, axis); return;
		}
        ChartModel chartModel = axis.getChart();
		chartModel.getPlotArea();
        PointF2[] axisLines = AxisGeometry.getAxisLine(chartModel);
        Axis valueAxis = chartModel.getValueAxis();
        double maxValue = valueAxis.getScaleMax();
        double minValue = valueAxis.getScaleMin();
        double crossValue = valueAxis.getScaleCross();
        boolean isStartCross = false;
        if (valueAxis.getMinValue() == valueAxis.getCrossValue()) isStartCross = true;
        double crossDelta = valueAxis.isReversed() ? maxValue - crossValue : crossValue - minValue;
        // Offset is the share of the value range between the scale start (the max when reversed)
        // and the cross value, times the plot height, truncated to int. For example, min 0, max
        // 100, cross 25 and height 200 give 25/100*200 = 50 px.
        int offset = (int)((double)(crossDelta / (maxValue - minValue)) * chartModel.getPlotArea().getHeight());
        if (offset != 0)
			BorderPainter.strokeLine(canvas, axisLines[0].getX(), axisLines[0].getY() - offset, axisLines[1].getX(), axisLines[1].getY() - offset, axis.getLineFormat());
        if (chartModel.getCrossPosition() >= 0)
            BorderPainter.strokeLine(canvas, axisLines[0].getX(), axisLines[0].getY(), axisLines[1].getX(), axisLines[1].getY(), axis.getLineFormat());

        // Tick label position 2 shifts both endpoints up by offset so that the labels follow the
        // raised line. This changes the points returned by getAxisLine, so the angle, segment
        // sizes and a0Y below all use the shifted values, while the strokes above use the
        // unshifted ones.
        if (axis.getTickLabelPosition() == 2)
        {
            axisLines[0].setY(axisLines[0].getY() - offset);
            axisLines[1].setY(axisLines[1].getY() - offset);
        }

        chartModel.getCategoryData();
        LabelOptions labelOptions = axis.getTickLabels();
        ArrayList seriesData = chartModel.getCategoryData().getItems();
        ArrayList[] seriesSegments = chartModel.getCategoryData().getLevels();
        float labelDistance = axis.getTickLabels().getDistance();
        // A between-categories or shifted axis gets count segments with labels centred in them.
        // Otherwise there are count-1 divisions with labels on the ticks, and a single category is
        // clamped to 1 division so the segment sizes stay finite.
        boolean isOpposite = (axis.isBetweenCategories() || chartModel.hasShiftedCategories());
        int segmentDivisions = (isOpposite ? count : count - 1);
        if (!isOpposite && segmentDivisions == 0) segmentDivisions = 1;
        // The absolute slope keeps the angle in [0, π/2]. A vertical line takes π/2 directly
        // because its slope would divide by zero. Equal dx and dy give 45°.
        double angle = ((axisLines[1].getX() == axisLines[0].getX()) ? 1.5707963267948966 : Math.atan(Math.abs((double)((axisLines[0].getY() - axisLines[1].getY()) / (axisLines[1].getX() - axisLines[0].getX())))));
        int angleDegrees = MathUtils.round(angle * 180.0 / 3.141592653589793);
        // The comparison is inclusive, so an axis rounded to exactly the limit still counts as
        // flat.
        boolean useVertical = (angleDegrees <= AxisTickRenderer.flatAngleLimit);
        // Both steps are signed, and later branches read their signs as the axis direction.
        float segmentWidthX = (axisLines[1].getX() - axisLines[0].getX()) / (float)segmentDivisions;
        float segmentHeightY = (axisLines[1].getY() - axisLines[0].getY()) / (float)segmentDivisions;

        for (int index = 0; index < count; ++index)
        {
            int tickIndex = index;
            // A reversed axis reads categories from the end while the position still advances from
            // axisLines[0].
            if (axis.isReversed()) tickIndex = count - 1 - index;
            String tickLabel = "";
            Color labelColor = labelOptions.getFontColor();
            // Positions past the category list still take a slot and draw an empty label in the
            // default colour.
            if (tickIndex < axis.categories.size())
            {
                tickLabel = formatAxisLabel(axis, axis.categories.get(tickIndex));
                labelColor = LabelFormatter2.getFormatColor(axis.categories.get(tickIndex), labelOptions.getNumberFormat(), labelColor);
                // Source-linked labels are reformatted with the item's own format code. Items
                // missing from the category data get an empty code and are not treated as blank.
                if (labelOptions.isSourceLinked() && seriesData.size() > 0)
                {
                    String categoryName = "";
                    if (tickIndex < seriesData.size()) categoryName = ((TreeItem)seriesData.get(tickIndex)).getFormatCode();
                    boolean isBlank = (tickIndex < seriesData.size()) ? ((TreeItem)seriesData.get(tickIndex)).isLinked() : false;
                    tickLabel = LabelFormatter2.format(axis.getChart().getFormatContext(), axis.categories.get(tickIndex), categoryName, isBlank, chartModel.getDateSystem());
                    labelColor = LabelFormatter2.getLinkedFormatColor(axis.categories.get(tickIndex), categoryName, labelColor);
                }
            }

            if (axis.getTickLabelPosition() != 3)
			{
				// Spacing is tested on the category index, not the drawn position, so reversal
				// keeps the same categories labelled. The spacing must be nonzero.
				if (tickIndex % axis.getTickLabelSpacing() != 0) continue;
				RectF labelRect = RectF.create();
				int hAlign = 1;
				int vAlign = 1;
				// With a negative cross position, labels go above the line only for position 2 and
				// only when the value axis does not cross at its minimum. In every other case
				// labelRect stays empty and nothing is drawn.
				if (chartModel.getCrossPosition() >= 0)
				{
					if (axisLines[0].getY() == axisLines[1].getY())
					{
						// Example: an axis from x 0 to 400 with 4 segments gives segmentWidthX
						// 100. Index 1 with labelWidth 80 starts at 0+100+50-40 = 110, centred at
						// 150.
						labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
						labelRect.setY(axisLines[0].getY() + labelDistance);
						vAlign = 9;
						if (!isOpposite)
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
						labelRect.setWidth(axis.labelWidth);
						labelRect.setHeight(axis.labelHeight);
					}
					else
					{
						if (useVertical)
						{
							labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f);
							labelRect.setY(labelRect.getY() + labelDistance);
							vAlign = 9;
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						else
						{
							// This is the horizontal gap from the tick that keeps a label of this
							// height clear of a slanted axis. For angle 60°, height 20 and
							// distance 5 it is 10/tan + 5/sin ≈ 5.77 + 5.77 = 11.55.
							float labelShift = (float)(axis.labelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
							// The signs of the two segment steps encode the axis direction. They
							// choose a right-aligned label (8) left of the axis or a left-aligned
							// one (7) right of it.
							if (segmentWidthX > 0.0f && segmentHeightY > 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f - axis.labelHeight / 2.0f);
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						// Moving back half a segment along both x and y takes the label from the
						// segment middle onto the tick of a slanted axis.
						if (!isOpposite)
						{
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
							labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
						}
					}
				}
				else if (chartModel.getCrossPosition() < 0 && !isStartCross && axis.getTickLabelPosition() == 2)
				{
					if (axisLines[0].getY() == axisLines[1].getY())
					{
						labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
						// The label sits above the line: its height and the distance are both
						// subtracted.
						labelRect.setY(axisLines[0].getY() - axis.labelHeight - labelDistance);
						if (!isOpposite)
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
						labelRect.setWidth(axis.labelWidth);
						labelRect.setHeight(axis.labelHeight);
					}
					else
					{
						if (useVertical)
						{
							labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f);
							labelRect.setY(labelRect.getY() - labelDistance);
							labelRect.setY(labelRect.getY() - axis.labelHeight);
							vAlign = 0;
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						else
						{
							float labelShift = (float)(axis.labelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
							// The sign pairs are mirrored from the branch above because these
							// labels sit on the opposite side of the axis.
							if (segmentWidthX > 0.0f && segmentHeightY < 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f - axis.labelHeight / 2.0f);
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						if (!isOpposite)
						{
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
							labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
						}
					}
				}
				// An unset rectangle, or a zero label size, skips drawing.
				if (!labelRect.isEmpty() && labelRect.getWidth() > 0.0f && labelRect.getHeight() > 0.0f)
					drawText(canvas, Bounds.fromRect(labelRect), tickLabel, labelOptions.getTextStyle(), labelOptions.getFont(), labelColor, hAlign, vAlign);
			}
        }

        // Border lines are drawn after the labels and use the same offset.
        AxisTickRenderer.drawBorderLines(canvas, axis, offset, count);
        chartModel.getValueAxis().isReversed();
        float a0Y = axisLines[0].getY();

        int groupAlign = 9;
        // Group labels need category levels, items, and labels that are not hidden by position 3.
        // The first level must hold at least one item.
        if (seriesSegments != null && seriesSegments.length > 0 && seriesData.size() > 0 && axis.getTickLabelPosition() != 3)
        {
            TreeItem firstTreeItem = (TreeItem)seriesSegments[0].get(0);
            String labelText = LabelFormatter2.format(axis.getChart().getFormatContext(), firstTreeItem.getValue(), firstTreeItem.getFormatCode(), firstTreeItem.isLinked(), chartModel.getDateSystem());
            TextLayout3.measureRotatedBySize(axis.getChart().getMeasureContext(), labelText, 0, labelOptions.getFont(), PathBounds.fromRectangle(graphRect.getRectangle()), 1, 1, chartModel.getRenderOptions());
            float startX;
            if (!axis.isReversed())
                startX = axisLines[0].getX();
            else
                startX = axisLines[1].getX();
            // Groups start below the labels: one distance per level plus one, plus the date label
            // height. For distance 5, 2 levels and height 12 that is a0Y + 15 + 12.
            float startY = (a0Y + labelDistance * (seriesSegments.length + 1) + axis.dateLabelHeight);
            // Only a horizontal axis gets grouped labels.
            if (axisLines[0].getY() == axisLines[1].getY())
				drawLabelGroups(canvas, seriesSegments, startX, startY, labelDistance, false, axis, segmentWidthX, labelOptions, groupAlign, a0Y, graphRect, groupOption);
        }
    }

    /**
     * Segments come from the date difference rather than the category count. Every entry of
     * axis.categories is labelled with no spacing skip, and the offset uses the value axis min/max
     * instead of the scale values.
     */
    private static void drawBarLabels(DrawingCanvas g, Axis axis) throws Exception
    {
        ChartModel chartModel = axis.getChart();
		chartModel.getPlotArea();
        PointF2[] axisLines = AxisGeometry.getAxisLine(chartModel);
        boolean flag = false;
        if (chartModel.getValueAxis().getMinValue() == chartModel.getValueAxis().getCrossValue()) flag = true;
        double diff = chartModel.getValueAxis().isReversed()
            ? chartModel.getValueAxis().getMaxValue() - chartModel.getValueAxis().getCrossValue()
            : chartModel.getValueAxis().getCrossValue() - chartModel.getValueAxis().getMinValue();
        int offset = (int)(diff / (chartModel.getValueAxis().getMaxValue() - chartModel.getValueAxis().getMinValue()) * chartModel.getPlotArea().getHeight());
        if (offset != 0)
            BorderPainter.strokeLine(g, axisLines[0].getX(), axisLines[0].getY() - offset, axisLines[1].getX(), axisLines[1].getY() - offset, axis.getLineFormat());
        if (chartModel.getCrossPosition() >= 0)
            BorderPainter.strokeLine(g, axisLines[0].getX(), axisLines[0].getY(), axisLines[1].getX(), axisLines[1].getY(), axis.getLineFormat());

        if (axis.getTickLabelPosition() == 2)
        {
            axisLines[0].setY(axisLines[0].getY() - offset);
            axisLines[1].setY(axisLines[1].getY() - offset);
        }

        chartModel.getCategoryData();
        LabelOptions labelOptions = axis.getTickLabels();
        Iterable seriesItems = chartModel.getCategoryData().getItems();
        float labelDistance = axis.getTickLabels().getDistance();
        double angle = (axisLines[1].getX() == axisLines[0].getX() ? 1.5707963267948966 : Math.atan(Math.abs((double)((axisLines[0].getY() - axisLines[1].getY()) / (axisLines[1].getX() - axisLines[0].getX())))));
        int angleDegrees = MathUtils.round(180.0 * angle / 3.141592653589793);
        boolean vertical = (angleDegrees <= AxisTickRenderer.flatAngleLimit);
        int minYear = (int)axis.getMaxValue();
        int maxYear = (int)axis.getMinValue();
        int minMonth = axis.getBaseUnit();
        boolean isOpposite = (axis.isBetweenCategories() || chartModel.hasShiftedCategories());
        int totalDays;
        // A between-categories axis gets one extra segment so each date fills its own slot.
        // Otherwise a zero difference is clamped to 1 to keep the segment sizes finite.
        if (isOpposite)
            totalDays = AxisTickRenderer.dateDifference(minMonth, minYear, maxYear, axis.getChart().getDateSystem()) + 1;
        else
        {
            totalDays = AxisTickRenderer.dateDifference(minMonth, minYear, maxYear, axis.getChart().getDateSystem());
            if (totalDays == 0) totalDays = 1;
        }
        float segmentWidthX = (axisLines[1].getX() - axisLines[0].getX()) / (float)totalDays;
        float segmentHeightY = (axisLines[1].getY() - axisLines[0].getY()) / (float)totalDays;
        ArrayList xAxisLabels = axis.categories;
        for (int idx = 0; idx < xAxisLabels.size(); ++idx)
        {
            int actualIdx = idx;
            if (axis.isReversed())
                actualIdx = xAxisLabels.size() - 1 - idx;
            Object dateValue = axis.categories.get(actualIdx);
            String label = "";
            Color textColor = labelOptions.getFontColor();
            label = formatAxisLabel(axis, dateValue);
            textColor = LabelFormatter2.getFormatColor(dateValue, labelOptions.getNumberFormat(), textColor);
            // Linked formatting applies only when the category data is date-linked. The loop stops
            // at the first matching item, so an earlier duplicate wins.
            if (labelOptions.isSourceLinked() && chartModel.getCategoryData().dateLinked)
            {
                for (Object entry : seriesItems)
                {
                    TreeItem item = (TreeItem)entry;
                    int matchedIndex = 0;
                    if (RangeChecker.tryGetIndex(item.getValue(), chartModel.getDateSystem(), new int[] { matchedIndex }) && matchedIndex == com.belvovio.editor.internal.charts.drawing.shapes.graphics.core.AdjustValueConverter.toInt(dateValue))
                    {
                        String seriesName = item.getFormatCode();
                        boolean isEmpty = item.isLinked();
                        label = LabelFormatter2.format(axis.getChart().getFormatContext(), dateValue, seriesName, isEmpty, chartModel.getDateSystem());
                        textColor = LabelFormatter2.getLinkedFormatColor(dateValue, seriesName, textColor);
                        break;
                    }
                }
            }

            if (axis.getTickLabelPosition() != 3)
            {
                RectF labelRect = RectF.create();
                int hAlignment = 1;
                int vAlignment = 1;
                if (chartModel.getCrossPosition() >= 0)
                {
                    if (axisLines[0].getY() == axisLines[1].getY())
                    {
                        // Widths and heights here come from the date label size, not the category
                        // label size.
                        labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                        labelRect.setY(axisLines[0].getY() + labelDistance);
                        vAlignment = 9;
                        if (!isOpposite) labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                        labelRect.setWidth(axis.dateLabelWidth);
                        labelRect.setHeight(axis.dateLabelHeight);
                    }
                    else
                    {
                        if (vertical)
                        {
                            labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f);
                            labelRect.setY(labelRect.getY() + labelDistance);
                            vAlignment = 9;
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        else
                        {
                            float labelShift = (float)(axis.dateLabelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
                            if (segmentWidthX > 0.0f && segmentHeightY > 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f - axis.dateLabelHeight / 2.0f);
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        if (!isOpposite)
                        {
                            labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                            labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
                        }
                    }
                }
                else if (chartModel.getCrossPosition() < 0 && !flag && axis.getTickLabelPosition() == 2)
                {
                    if (axisLines[0].getY() == axisLines[1].getY())
                    {
                        labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                        labelRect.setY(axisLines[0].getY() - axis.dateLabelHeight - labelDistance);
                        if (!isOpposite) labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                        labelRect.setWidth(axis.dateLabelWidth);
                        labelRect.setHeight(axis.dateLabelHeight);
                    }
                    else
                    {
                        if (vertical)
                        {
                            labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f);
                            labelRect.setY(labelRect.getY() - labelDistance);
                            labelRect.setY(labelRect.getY() - axis.dateLabelHeight);
                            vAlignment = 0;
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        else
                        {
                            float labelShift = (float)(axis.dateLabelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
                            if (segmentWidthX > 0.0f && segmentHeightY < 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f - axis.dateLabelHeight / 2.0f);
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        if (!isOpposite)
                        {
                            labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                            labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
                        }
                    }
                }
                if (!labelRect.isEmpty() && labelRect.getWidth() > 0.0f && labelRect.getHeight() > 0.0f)
                    drawText(g, Bounds.fromRect(labelRect), label, labelOptions.getTextStyle(), labelOptions.getFont(), textColor, hAlignment, vAlignment);
            }
        }

        // Spaced border lines follow the labels and share the same offset.
        AxisTickRenderer.drawSpacedBorderLines(g, axis, offset);
    }
// Draws the major and minor tick lines along the border line of an axis.
/**
 * Threshold in degrees between shallow lines, which get vertical ticks, and steep lines, which get
 * horizontal ticks.
 */
private static int TICK_ANGLE = 34;

    /**
     Draws the major and minor tick lines along the border line, spaced evenly.
     @param g canvas to draw on
     @param borderSpec border and tick settings
     @param offset vertical shift of the line for the second pass
     @param totalCount number of intervals on the line
     */
    private static void drawBorderLines(Canvas g, BorderSpec borderSpec, int offset, int totalCount)
    {
        // The geometry is prepared before its points, direction and angle are read below.
        ChartSeries zeorPosition = borderSpec.getGeometry();
        zeorPosition.prepare();

        /* style 2 on both ends means that no ticks are drawn */
        if (borderSpec.getStartStyle() == 2 && 
                borderSpec.getEndStyle() == 2)
        {
            return;
        }

        if (!borderSpec.getPen().isVisible())
            return;

        boolean closed = borderSpec.isClosed() || borderSpec.getGeometry().isOpen();
        PointF2[] lineCoordinates;
        // Shape 4 takes its points from getShapeLinePoints and always counts as closed, so it uses
        // all totalCount intervals.
        if (borderSpec.getShape() == 4)
        {
            lineCoordinates = LineGeometry.getShapeLinePoints(zeorPosition);
            closed = true;
        }
        else
        {
            lineCoordinates = LineGeometry.getLinePoints(zeorPosition);
        }

        // Slope angle in whole degrees from 0 to 90, ignoring which way the line runs. Equal X
        // values are taken as 90 so the slope is never divided by zero. Example: (0,0) to (100,50)
        // gives atan(0.5), about 26.6, rounded to 27.
        int angle = MathUtil.round(180.0 * (lineCoordinates[1].getX() == lineCoordinates[0].getX() ? Math.PI / 2
                : Math.atan(Math.abs((lineCoordinates[0].getY() - lineCoordinates[1].getY()) / (lineCoordinates[1].getX() - lineCoordinates[0].getX())))) / Math.PI);

        boolean horizontal = false;
        // Lines at or below TICK_ANGLE degrees count as horizontal and get vertical ticks; steeper
        // lines get horizontal ticks. Example: a 27 degree line is horizontal, a 45 degree line is
        // not.
        if (angle <= TICK_ANGLE)
        {
            horizontal = true;
        }

        int count;
        // An open line has totalCount - 1 intervals, a closed one totalCount. Example: totalCount
        // 5 gives 4 intervals and 5 tick positions on an open line, but 5 intervals and 6
        // positions on a closed one.
        if (closed)
        {
            count = totalCount;
        }
        else
        {
            count = totalCount - 1;
            // When totalCount is 1, the whole line becomes one interval instead of the ends being
            // divided by zero.
            if (count == 0)
                count = 1;
        }

        // With a negative direction and a positive offset, the line is shifted by offset before
        // the first pass and offset is cleared, so only the shifted line gets ticks. Otherwise the
        // unshifted line is drawn first and the shifted one in a second pass.
        if ((zeorPosition.getDirection()) < 0 && (offset > 0))
        {
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }

        // This loop runs at most twice, because offset is set to zero before any repeat.
        while (true)
        {
            if (horizontal)
            {

                boolean bPlus = false;
                boolean bMinus = false;

                // Start style picks the sides of major ticks: 0 both sides, 1 and 3 opposite
                // single sides chosen by direction, and 2 or any other value none. Here bPlus
                // draws toward smaller Y and bMinus toward larger Y.
                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                PointF2 start, end;
                // Reversing swaps the ends, so positions are counted from the other end. When
                // getStep() does not divide the line evenly, this changes where the ticks land.
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }
                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;
                // A zero-length line returns from the whole method, so the shifted second pass is
                // not drawn either.
                if (xStep == 0 && yStep == 0)
                    /* line is degenerated into point */
                    return;

                float startX = start.getX();
                float startY = start.getY();

                while (true)
                {
                    // A position is in range if it lies between the two ends in either order,
                    // since start may lie right of end. The FloatUtil.round comparisons with
                    // either end also accept a position that accumulated float error has pushed
                    // just past an end, so the last tick is kept. The first position out of range
                    // ends the loop.
                    if ( (start.getX() <= startX && startX <= end.getX()) || 
                         (start.getX() >= startX && startX >= end.getX()) || 
                         FloatUtil.round(startX) == FloatUtil.round(start.getX()) || 
                         FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        /* points inside range of the border */
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMajorLength(), startX, startY, borderSpec.getPen()); 
                        }

                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMajorLength(), borderSpec.getPen());
                        }
                    }
                    else
                    {
                        break;
                    }
                    // Major ticks are getStep() intervals apart. Example: step 2 with xStep 25
                    // puts majors at 0, 50 and 100.
                    startX += borderSpec.getStep() * xStep;
                    startY += borderSpec.getStep() * yStep;
                }

                // Both flags are reset because the switch below only ever sets them. Without this,
                // the major-tick sides would carry over to minor ticks when the end style is 2 or
                // an unlisted value.
                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                // Minor ticks start half a major step from start, so they fall midway between
                // majors. Example: x from 0 to 100, count 4 and step 1 give xStep 25, majors at 0,
                // 25, 50, 75, 100 and minors at 12.5, 37.5, 62.5, 87.5. The next one, 112.5, fails
                // the range test and ends the loop.
                startX = start.getX() + borderSpec.getStep() * xStep / 2;
                startY = start.getY() + borderSpec.getStep() * yStep / 2;
                float nStartX, nStartY;

                while (true)
                {
                    if ( (start.getX() <= startX && startX <= end.getX()) || 
                         (start.getX() >= startX && startX >= end.getX()) ||
                          FloatUtil.round(startX) == FloatUtil.round(start.getX()) || 
                          FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        /* points inside range of the border */
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMinorLength(), startX, startY, borderSpec.getPen());
                        }

                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMinorLength(), borderSpec.getPen());
                        }

                        // With major ticks off, each step also draws a minor tick half a step
                        // further on, at the next major position. The position at start itself
                        // gets no tick from this loop.
                        if (borderSpec.getStartStyle() == 2)
                        {
                            /* major ticks are off: draw a minor tick at the next major position too */
                            nStartX = startX + borderSpec.getStep() * xStep / 2;
                            nStartY = startY + borderSpec.getStep() * yStep / 2;
                            if ( (start.getY() <= nStartY && nStartY <= end.getY()) || 
                                 (start.getY() >= nStartY && nStartY >= end.getY()) ||
                                 FloatUtil.round(nStartY) == FloatUtil.round(start.getY()) || 
                                 FloatUtil.round(nStartY) == FloatUtil.round(end.getY()))
                            {
                                if (bPlus)
                                {
                                    ArcHelper.strokeLine(g, nStartX, nStartY - borderSpec.getMinorLength(), nStartX, nStartY, borderSpec.getPen());
                                }

                                if (bMinus)
                                {
                                    ArcHelper.strokeLine(g, nStartX, nStartY, nStartX, nStartY + borderSpec.getMinorLength(), borderSpec.getPen());
                                }
                            }
                            // This undoes the extra half step, so the full-step advance below
                            // lands on the next midpoint. Without it, the later minor ticks would
                            // fall on major positions instead of between them.
                            startX = nStartX - borderSpec.getStep() * xStep / 2;
                            startY = nStartY - borderSpec.getStep() * yStep / 2;
                        }

                        startX += borderSpec.getStep() * xStep;
                        startY += borderSpec.getStep() * yStep;
                    }
                    else break;
                }
            }
            else
            {

                /* steep line */

                boolean bPlus = false;
                boolean bMinus = false;
                // For steep lines, styles 1 and 3 choose the side by getAngle() instead of
                // direction. Angles from 90 up to 225, and 270 or more, take the opposite side
                // from all other angles. Here bPlus draws toward larger X and bMinus toward
                // smaller X.
                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                PointF2 start, end;
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }

                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;
                /* degenerated into point */
                if (xStep == 0 && yStep == 0)
                    return;
                float startX = start.getX();
                float startY = start.getY();
                while (true)
                {
                    // Steep lines are walked and range-tested along Y, because X may not change at
                    // all on a vertical line.
                    if ((start.getY() <= startY && startY <= end.getY()) || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMajorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMajorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    startX += borderSpec.getStep() * xStep;
                    startY += borderSpec.getStep() * yStep;
                }
                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:

                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                // Minor ticks start half a major step from start, midway between majors.
                startX = start.getX() + borderSpec.getStep() * xStep / 2;
                startY = start.getY() + borderSpec.getStep() * yStep / 2;
                float nStartX, nStartY;
                while (true)
                {
                    if (start.getY() <= startY && startY <= end.getY() || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMinorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMinorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                        // Same rule as for shallow lines: with major ticks off, a minor tick also
                        // goes at the next major position, and the position is then moved back to
                        // the midpoint.
                        if (borderSpec.getStartStyle() == 2)
                        {
                            nStartX = startX + borderSpec.getStep() * xStep / 2;
                            nStartY = startY + borderSpec.getStep() * yStep / 2;
                            if (start.getY() <= nStartY && nStartY <= end.getY() || (start.getY() >= nStartY && nStartY >= end.getY()) || FloatUtil.round(nStartY) == FloatUtil.round(start.getY()) || FloatUtil.round(nStartY) == FloatUtil.round(end.getY()))
                            {
                                if (bPlus)
                                {
                                    ArcHelper.strokeLine(g, nStartX, nStartY, nStartX + borderSpec.getMinorLength(), nStartY, borderSpec.getPen());
                                }
                                if (bMinus)
                                {
                                    ArcHelper.strokeLine(g, nStartX - borderSpec.getMinorLength(), nStartY, nStartX, nStartY, borderSpec.getPen());
                                }
                            }
                            startX = nStartX - borderSpec.getStep() * xStep / 2;
                            startY = nStartY - borderSpec.getStep() * yStep / 2;
                        }
                        startX += borderSpec.getStep() * xStep;
                        startY += borderSpec.getStep() * yStep;
                    }
                    else
                        break;
                }
            }
            /* second pass with the line shifted by the offset */
            if (offset <= 0)
            {
                return;
            }
            // setY changes the points in the array in place. start and end are taken from the
            // array again on the next pass, so they follow the shift.
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }
    }

    /**
     * Draws major and minor ticks like drawBorderLines, but the interval count and the tick
     * spacing come from dateDifference and addDateInterval over the segments instead of a fixed
     * count and step. The offset is handled the same way: either one pass on the shifted line, or
     * the unshifted line and then the shifted one.
     */
    private static void drawSpacedBorderLines(Canvas g, BorderSpec borderSpec, int offset)
    {
        ChartSeries zeorPosition = borderSpec.getGeometry();
        zeorPosition.prepare();

        if (borderSpec.getStartStyle() == 2 && 
                borderSpec.getEndStyle() == 2)
        {
            return;
        }

        if (!borderSpec.getPen().isVisible())
            return;

        PointF2[] lineCoordinates = LineGeometry.getLinePoints(zeorPosition);

        int angle = MathUtil.round(180.0 * (lineCoordinates[1].getX() == lineCoordinates[0].getX() ? Math.PI / 2
                : Math.atan(Math.abs((lineCoordinates[0].getY() - lineCoordinates[1].getY()) / (lineCoordinates[1].getX() - lineCoordinates[0].getX())))) / Math.PI);

        boolean horizontal = false;
        if (angle <= TICK_ANGLE)
        {
            horizontal = true;
        }

        // Start offset and spacing are truncated to int before use. The value named endOffset is
        // read from getSpacing().
        int startOffset = (int)borderSpec.getStartOffset();
        int endOffset = (int)borderSpec.getSpacing();
        int segments = borderSpec.getSegments();

        // The interval count is the dateDifference result for the segments from startOffset to
        // endOffset, plus one when the line is closed or open. On other lines a zero result is
        // raised to 1, so xStep and yStep stay finite.
        int count;
        if (borderSpec.isClosed() || zeorPosition.isOpen())
        {
            count = dateDifference(segments, startOffset, endOffset, borderSpec.getGeometry().isInverted()) + 1;
        }
        else
        {
            count = dateDifference(segments, startOffset, endOffset, borderSpec.getGeometry().isInverted());
            if (count == 0)
                count = 1;
        }

        if ((zeorPosition.getDirection()) < 0 && (offset > 0))
        {
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }

        while (true)
        {
            if (horizontal)
            {
                boolean bPlus = false;
                boolean bMinus = false;

                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                PointF2 start, end;
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }
                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;

                float startX = start.getX();
                float startY = start.getY();

                while (true)
                {
                    if ((start.getX() <= startX && startX <= end.getX()) || (start.getX() >= startX && startX >= end.getX()) || FloatUtil.round(startX) == FloatUtil.round(start.getX()) || FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMajorLength(), startX, startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMajorLength(), borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    // Each major advance is xStep times the dateDifference result for the major
                    // unit and getEndSpan(). None of its arguments depend on startX or startY, so
                    // every step has the same length.
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                }

                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getDirection() >= 0))
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                }

                // Here minor ticks start at the line start itself, not half a step in, so the
                // first minor shares its position with the first major tick.
                startX = start.getX();
                startY = start.getY();

                while (true)
                {
                    if ((start.getX() <= startX && startX <= end.getX()) || (start.getX() >= startX && startX >= end.getX()) || FloatUtil.round(startX) == FloatUtil.round(start.getX()) || FloatUtil.round(startX) == FloatUtil.round(end.getX()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY - borderSpec.getMinorLength(), startX, startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX, startY + borderSpec.getMinorLength(), borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    // The minor advance works like the major one but uses getMinorUnit() and
                    // getMinorEndSpan().
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                }
            }
            else
            /* steep line */
            {
                boolean bPlus = false;
                boolean bMinus = false;
                switch (borderSpec.getStartStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        // Same angle rule as in drawBorderLines: angles from 90 up to 225, and 270
                        // or more, take the opposite side from all other angles.
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                PointF2 start, end;
                if (!borderSpec.isReversed())
                {
                    start = lineCoordinates[0];
                    end = lineCoordinates[1];
                }
                else
                {
                    start = lineCoordinates[1];
                    end = lineCoordinates[0];
                }
                float xStep = (end.getX() - start.getX()) / count;
                float yStep = (end.getY() - start.getY()) / count;
                float startX = start.getX();
                float startY = start.getY();
                while (true)
                {
                    if ((start.getY() <= startY && startY <= end.getY()) || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMajorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMajorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMajorUnit(), (int)borderSpec.getEndSpan(), (int)borderSpec.getSpacing(), borderSpec.getGeometry().isInverted()), (int)borderSpec.getSpacing(),
                            borderSpec.getGeometry().isInverted());
                }
                bPlus = false;
                bMinus = false;
                switch (borderSpec.getEndStyle())
                {
                    case 0:
                        bPlus = true;
                        bMinus = true;
                        break;
                    case 1:
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bMinus = true;
                        }
                        else
                        {
                            bPlus = true;
                        }
                        break;
                    case 3:
                        if ((zeorPosition.getAngle() >= 90 && zeorPosition.getAngle() < 225) || zeorPosition.getAngle() >= 270)
                        {
                            bPlus = true;
                        }
                        else
                        {
                            bMinus = true;
                        }
                        break;
                }
                startX = start.getX();
                startY = start.getY();
                while (true)
                {
                    if ((start.getY() <= startY && startY <= end.getY()) || (start.getY() >= startY && startY >= end.getY()) || FloatUtil.round(startY) == FloatUtil.round(start.getY()) || FloatUtil.round(startY) == FloatUtil.round(end.getY()))
                    {
                        if (bPlus)
                        {
                            ArcHelper.strokeLine(g, startX, startY, startX + borderSpec.getMinorLength(), startY, borderSpec.getPen());
                        }
                        if (bMinus)
                        {
                            ArcHelper.strokeLine(g, startX - borderSpec.getMinorLength(), startY, startX, startY, borderSpec.getPen());
                        }
                    }
                    else
                        break;
                    boolean inverted = borderSpec.getGeometry().isInverted();
                    startX += xStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), inverted), (int)borderSpec.getSpacing(), inverted);
                    startY += yStep * dateDifference(segments, addDateInterval(borderSpec.getSegments(), borderSpec.getMinorUnit(), (int)borderSpec.getMinorEndSpan(), (int)borderSpec.getSpacing(), inverted), (int)borderSpec.getSpacing(), inverted);
                }
            }
            /* second pass with the line shifted by the offset */
            if (offset <= 0)
            {
                return;
            }
            lineCoordinates[0].setY(lineCoordinates[0].getY() - offset);
            lineCoordinates[1].setY(lineCoordinates[1].getY() - offset);
            offset = 0;
        }
    }
    /*
     * Renders chart axes, ticks and labels.
     */
    //endregion

    //region Methods
    /**
     * Draws a horizontal value axis: its line, its value labels and its tick marks.
     *
     * @param g    The canvas to draw onto.
     * @param axis the axis to draw
     * @throws Exception if rendering fails
     */
    static void drawValueAxis(DrawingCanvas g, Axis axis) throws Exception {
        // A hidden chart frame suppresses the axis line, labels and tick marks together.
        if (axis.getChart().getFrame().isHidden()) {
            return;
        }

        ChartModel ch = axis.getChart();

        ch.recalculate();
        ch.getAxisScale();
        PointF2[] points = AxisGeometry.getEndpoints(ch);

        BorderPainter.strokeBetween(g, points[0], points[1], axis.getBorder());

        LabelOptions t = axis.getLabelOptions();

        DrawingObject dataPoint = ch.getSeriesCollection().getSeries(0).getDataPoints().getDataPoint(0);
        // Without a first data point the format string is empty and xDisplay is false, so labels
        // fall back to formatAxisLabel.
        String formatString = (dataPoint != null) ? dataPoint.getFormatCode() : "";
        boolean sourceLinkedIg = (dataPoint != null) ? dataPoint.isSourceLinked() : true;

        boolean xDisplay = t.isEnabled() && (dataPoint != null);
        float xLabelXCoord = 0;
        float xLabelYCoord = 0;

        // Labels sit below the axis line, one tick length down from the start point.
        xLabelYCoord = points[0].getY() + axis.getTickLength();

        float linearRatio = (float) (ch.getAxisScale().getLength() / (axis.getMax() - axis.getMin()));

        ArrayList values = axis.values;

        // In logarithmic mode the bounds and step are taken as log10 so that they match the values
        // list, which holds exponents. For example, min 1 and max 1000 give 0..3, and a stored
        // value of 2 is placed at two thirds of the length and labelled 100.
        double max = (axis.isLogarithmic()) ? MathUtils.log10(axis.getMax()) : axis.getMax();
        double min = (axis.isLogarithmic()) ? MathUtils.log10(axis.getMin()) : axis.getMin();
        double step = (axis.isLogarithmic()) ? MathUtils.log10(axis.getStep()) : axis.getStep();

        for (int i = 0; i < axis.values.size(); i++) {
            double xValue = (Double) axis.values.get(i);
            double value2 = (axis.isLogarithmic()) ? MathUtils.pow10(xValue) : xValue;

            // a label is drawn only where the neighbouring value lies exactly one step away
            boolean yDisplay;
            // Indexes 0 and 1 both compare against the following value. A single-value axis always
            // gets its label. The comparison is exact equality on doubles.
            if (i - 1 > 0) {
                yDisplay = Math.abs(MathUtils.difference(xValue, com.belvovio.editor.internal.office.rendering.charts.runtime.core.AdjustValueConverter.toDouble(values.get(i - 1)))) == step;
            } else if (i + 1 < values.size()) {
                yDisplay = Math.abs(MathUtils.difference(xValue, com.belvovio.editor.internal.office.rendering.charts.runtime.core.AdjustValueConverter.toDouble(values.get(i + 1)))) == step;
            } else {
                yDisplay = true;
            }

            if (yDisplay) {

                // This is the fraction along the axis. For example, min 0, max 100 and value 25
                // give 0.25, which on a 400 px axis is 100 px from the start.
                double xDiv = (xValue - min) / (max - min);

                float xCoord = (float) (xDiv * ch.getAxisScale().getLength());
                // A reversed axis measures the same offset back from the far end point.
                if (!axis.isReversed()) {
                    xLabelXCoord = points[0].getX() + xCoord;
                } else {
                    xLabelXCoord = points[1].getX() - xCoord;
                }

                // Label position 3 suppresses the labels only; the tick marks below are still
                // drawn.
                if (axis.getLabelPosition() != 3) {
                    // Percent axes divide each value by 100 (50 becomes 0.5) and force the "0%"
                    // format for this and all remaining labels.
                    if (axis.isPercent()) {
                        value2 = value2 / 100.0;
                        formatString = "0%";
                    }
                    String text = "";
                    // Linear values are scaled by the number format's power of ten. For example,
                    // exponent 3 turns 2.5 into 2500. Logarithmic values are used as they stand.
                    double num = (axis.isLogarithmic()) ? value2 : (value2 * Math.pow(10.0, axis.getNumberFormat().getExponent()));

                    Color foreColorIg = t.getColor();
                    Color color;
                    if (xDisplay) {
                        text = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), num, formatString, sourceLinkedIg, ch.isDateBased());

                        color = LabelFormatter2.resolveColor(num, formatString, foreColorIg);
                    } else {
                        text = formatAxisLabel(axis, num);

                        color = LabelFormatter2.resolveColor(num, t.getFormatString(), foreColorIg);
                    }

                    // The label box is centred on the tick position. For example, a 60 px label
                    // starts 30 px to its left.
                    drawText(g, Bounds.fromRect(new RectF(xLabelXCoord - axis.labelWidth / 2.0F, xLabelYCoord,
                            axis.labelWidth, axis.labelHeight)), text, t.getFontSize(), t.getFontStyle(), color, 1, 9);
                }
            }
        }

        drawGridLines(g, axis);
    }

    private static void drawGridLines(DrawingCanvas g, Axis xAxisIg) {
        ChartModel chart = xAxisIg.getChart();
        chart.getAxisScale();

        // Tick mark code 2 draws nothing. The switches below draw both sides for 0, only above the
        // line for 1, and only below it for 3.
        if (xAxisIg.getMajorTickMark() == 2 && xAxisIg.getMinorTickMark() == 2 || !xAxisIg.getBorder().isVisible()) {
            return;
        }
        PointF2[] points = AxisGeometry.getEndpoints(chart);

        boolean xDrawLines = false;
        boolean yDrawLines = false;
        switch (xAxisIg.getMajorTickMark()) {
            case 0:
                xDrawLines = true;
                yDrawLines = true;
                break;
            case 1:
                xDrawLines = true;
                break;
            case 3:
                yDrawLines = true;
                break;
            default:
                break;
        }

        PointF2 fp1, fp2;
        if (!xAxisIg.isReversed()) {
            fp1 = points[0];
            fp2 = points[1];
        } else {
            fp1 = points[1];
            fp2 = points[0];
        }

        // Pixels per axis unit, signed by walk direction. For example, end points at x 50 and 450
        // with range 0..100 give 4 px per unit. With step 20 a tick falls every 80 px, which gives
        // six ticks including both ends.
        float xFactor = (float) ((fp2.getX() - fp1.getX()) / (xAxisIg.getMax() - xAxisIg.getMin()));

        float xPos = fp1.getX();
        float yEdge = fp1.getY();
        // The two range tests accept either walk direction. The FloatUtil comparisons keep the end
        // ticks when float rounding lands just past an end point. The walk relies on a non-zero
        // step, since xPos would otherwise never move.
        for (; ((fp1.getX() <= xPos) && (xPos <= fp2.getX())) || ((fp1.getX() >= xPos) && (xPos >= fp2.getX())) ||
                (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(xPos) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp1.getX())) || (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(xPos) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp2.getX())); xPos += xFactor * (float) xAxisIg.getStep()) {
            if (xDrawLines) {
                BorderPainter.strokeLine(g, xPos, yEdge - xAxisIg.getTickLength(), xPos, yEdge, xAxisIg.getBorder());
            }
            if (yDrawLines) {
                BorderPainter.strokeLine(g, xPos, yEdge, xPos, yEdge + xAxisIg.getTickLength(), xAxisIg.getBorder());
            }
        }

        boolean minorXDrawLines = false;
        boolean minorYDrawLines = false;
        switch (xAxisIg.getMinorTickMark()) {
            case 0:
                minorXDrawLines = true;
                minorYDrawLines = true;
                break;
            case 1:
                minorXDrawLines = true;
                break;
            case 3:
                minorYDrawLines = true;
                break;
            default:
                break;
        }

        // Minor ticks walk the same span with the minor step and the minor tick length.
        float minorXPos = fp1.getX();
        float minorYEdge = fp1.getY();
        for (; ((fp1.getX() <= minorXPos) && (minorXPos <= fp2.getX())) || ((fp1.getX() >= minorXPos) && (minorXPos >= fp2.getX())) ||
                (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(minorXPos) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp1.getX())) || (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(minorXPos) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp2.getX())); minorXPos += xFactor * (float) xAxisIg.getMinorStep()) {
            if (minorXDrawLines) {
                BorderPainter.strokeLine(g, minorXPos, minorYEdge - xAxisIg.getMinorTickLength(), minorXPos, minorYEdge, xAxisIg.getBorder());
            }
            if (minorYDrawLines) {
                BorderPainter.strokeLine(g, minorXPos, minorYEdge, minorXPos, minorYEdge + xAxisIg.getMinorTickLength(), xAxisIg.getBorder());
            }
        }
    }

    /**
     * Draws a vertical category axis with {@code count} label slots, its tick marks
     * and, when present, the multi-level category labels.
     */
    static void drawValueLabels(DrawingCanvas g, Axis axis, int count, Bounds bounds) throws Exception {
        if (axis.getChart().getFrame().isHidden()) {
            return;
        }
        // Axis type 2 is drawn by the indexed layout, which places values by their offset from the
        // axis minimum instead of by slot index.
        if (axis.getAxisType() == 2) {
            drawIndexedAxis(g, axis);
            return;
        }
        ChartModel chart = axis.getChart();
        chart.getAxisScale();

        PointF2[] points = AxisGeometry.getEndpoints(chart);
        AxisGeometry.ensureLayout(chart);

        // This is the distance of the value axis crossing from the value axis start, measured from
        // the max end when that axis is reversed.
        double crossingOffset;
        if (chart.getValueAxis().isReversed()) {
            crossingOffset = chart.getValueAxis().getMax() - chart.getValueAxis().getCrossing();
        } else {
            crossingOffset = chart.getValueAxis().getCrossing() - chart.getValueAxis().getMin();
        }
        // The distance is converted to pixels. For example, a value range of -50..50, crossing 0
        // and length 400 give 200. A second vertical line is drawn there only when this is
        // positive.
        int zeroLineSize = (int) (crossingOffset / (chart.getValueAxis().getMax() - chart.getValueAxis().getMin()) * chart.getAxisScale().getLength());
        BorderPainter.strokeLine(g, points[0].getX(), points[0].getY(), points[0].getX(), points[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        if (zeroLineSize > 0) {
            BorderPainter.strokeLine(g, points[0].getX() + zeroLineSize, points[0].getY(), points[0].getX() + zeroLineSize, points[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        }
        // Label position 2 moves the start x to the crossing line, so the labels and category
        // levels below follow it.
        if (axis.getLabelPosition() == 2) {
            points[0].setX(points[0].getX() + zeroLineSize);
        }

        float unusedOffset = 0.0F;
        float itemLineSize = axis.getLabelOptions().getSpacing();
        int labelFlags = 8;
        // Labels sit to the left of the axis, one spacing gap plus a full label width away from
        // it.
        float labelX = points[0].getX() - axis.categoryLabelWidth - itemLineSize;
        // Each of the count slots gets an equal share of the extent. For example, an extent of 300
        // with 6 slots gives 50, and slot 0 is centred 25 px from the start.
        float slotHeight = chart.getAxisScale().getExtent() / count;

        LabelOptions t = axis.getLabelOptions();
        ArrayList categories = axis.getChart().getSeriesCollection().getCategories();
        boolean xDisplay = t.isEnabled() && categories.size() > 0;

        for (int i = 0; i < count; i++) {
            double slotCenter = (double) (i * slotHeight) + slotHeight / 2.0F;
            float labelY;
            // Reversed axes count slots down from the top end. Otherwise they count up from the
            // bottom start point.
            if (axis.isReversed()) {
                labelY = (float) (points[0].getY() - chart.getAxisScale().getExtent() + slotCenter) - axis.categoryLabelHeight / 2.0F;
            } else {
                labelY = (float) (points[0].getY() - slotCenter) - axis.categoryLabelHeight / 2.0F;
            }

            // Only every getLabelSkip()-th slot is labelled. Slots beyond the values list get no
            // label even when count is larger.
            if (axis.getLabelPosition() != 3 && i % axis.getLabelSkip() == 0 && i < axis.values.size()) {
                String unusedText = "";
                Color foreColorIg = t.getColor();
                String text;
                Color color;
                if (!xDisplay) {
                    text = formatAxisLabel(axis, axis.values.get(i));
                    color = LabelFormatter2.resolveColor(axis.values.get(i), t.getFormatString(), foreColorIg);
                } else {
                    String unusedLabel = "";
                    int unusedIndex = 0;
                    // Slots past the category list get an empty, invisible category.
                    String cat = i < categories.size() ? ((TreeItem) categories.get(i)).getLabel() : "";
                    boolean catVisible = i < categories.size() ? ((TreeItem) categories.get(i)).isVisible() : false;
                    text = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), axis.values.get(i), cat, catVisible, chart.isDateBased());
                    color = LabelFormatter2.resolveColor(axis.values.get(i), cat, foreColorIg);
                }
                drawText(g, Bounds.fromRect(new RectF(labelX, labelY, axis.categoryLabelWidth, axis.categoryLabelHeight)),
                        text, t.getFontSize(), t.getFontStyle(), color, labelFlags, 1);
            }
        }

        drawTicks(g, axis, zeroLineSize, count);

        chart.getValueAxis().isReversed();
        ArrayList[] levels = chart.getSeriesCollection().getCategoryLevels();
        // Multi-level labels need at least one level, at least one category and labels that are
        // not suppressed.
        if (levels != null && levels.length > 0 && categories.size() > 0 && axis.getLabelPosition() != 3) {
            TreeItem firstItem = (TreeItem) levels[0].get(0);
            String firstText = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), firstItem.getValue(), firstItem.getLabel(), firstItem.isVisible(), chart.isDateBased());
            TextMeasurer.measure(axis.getChart().getMeasureContext(), firstText, 0, t.getFontStyle(),
                    RectangleConverter.toRectangle(bounds.getRectangle()), 1, 1, chart.getRenderSettings());
            float unusedLevelOffset = 0.0F;
            float levelY;
            if (!axis.isReversed()) {
                levelY = points[0].getY();
            } else {
                levelY = points[0].getY() - chart.getAxisScale().getExtent();
            }
            // Room is left for one spacing gap per level plus one, and a label width. For example,
            // spacing 10, 2 levels and width 40 start the levels 70 px left of the axis.
            float levelX = points[0].getX() - itemLineSize * (levels.length + 1) - axis.labelWidth;
            drawCategoryLevels(g, levels, true, axis, t, slotHeight, bounds, itemLineSize, points[0].getX(), levelX, levelY);
        }
    }

    private static void drawIndexedAxis(DrawingCanvas g, Axis axis) throws Exception {
        ChartModel chart = axis.getChart();
        AxisScale scale = chart.getAxisScale();
        PointF2[] endpoints = AxisGeometry.getEndpoints(chart);
        AxisGeometry.ensureLayout(chart);

        // Despite its name, angle is the crossing offset computed the same way as in
        // drawValueLabels.
        double angle = (chart.getValueAxis().isReversed()) ?
                (chart.getValueAxis().getMax() - chart.getValueAxis().getCrossing()) :
                (chart.getValueAxis().getCrossing() - chart.getValueAxis().getMin());
        int lineOffset = (int) ((angle / (chart.getValueAxis().getMax() - chart.getValueAxis().getMin())) * chart.getAxisScale().getLength());
        BorderPainter.strokeLine(g, endpoints[0].getX(), endpoints[0].getY(), endpoints[0].getX(), endpoints[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        if (lineOffset > 0) {
            BorderPainter.strokeLine(g, endpoints[0].getX() + lineOffset, endpoints[0].getY(), endpoints[0].getX() + lineOffset, endpoints[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        }

        if (axis.getLabelPosition() == 2) {
            endpoints[0].setX(endpoints[0].getX() + lineOffset);
        }

        ArrayList tempXArray = axis.values;
        float zeroLineSize = 0;
        float itemLineSize = axis.getLabelOptions().getSpacing();
        float middleOfLine = axis.labelHeight / 2.0F;
        int labelFlags = 8;

        // lineY holds the left x of every label: label width plus the spacing gap to the left of
        // the axis.
        float lineY = endpoints[0].getX() - axis.labelWidth - itemLineSize;

        LabelOptions t = axis.getLabelOptions();

        Iterable categories = axis.getChart().getSeriesCollection().getCategories();

        // The axis bounds are truncated to int before the slot count is taken.
        int catStart = (int) axis.getMax();
        int catEnd = (int) axis.getMin();
        int catCount = axis.getDivisions();
        int dataCount = dateDifference(catCount, catStart, catEnd, axis.getChart().isDateBased()) + 1;

        // This is one slot's height along the extent.
        float axisCoord = scale.getExtent() / dataCount;
        for (int i = 0; i < tempXArray.size(); i++) {
            int xValue = com.belvovio.editor.internal.office.rendering.charts.runtime.core.ValueConverter.toInt(com.belvovio.editor.internal.office.rendering.charts.runtime.core.Canvas.toValue(axis.values.get(i)));

            // Each value is centred half a slot past its offset from catEnd. For example, slot
            // height 60 and offset 2 give 150.
            float xDiv = axisCoord * dateDifference(catCount, xValue, catEnd, axis.getChart().isDateBased()) + axisCoord / 2.0F;
            float xLabelYCoord;
            if (axis.isReversed()) {
                xLabelYCoord = endpoints[0].getY() - chart.getAxisScale().getExtent() + xDiv;
            } else {
                xLabelYCoord = endpoints[0].getY() - xDiv;
            }

            if (axis.getLabelPosition() != 3 && i % axis.getLabelSkip() == 0 && i < axis.values.size()) {
                String unusedText = "";
                Color foreColorIg = t.getColor();
                // The numeric label and colour apply unless a category below matches this value.
                String text = formatAxisLabel(axis, xValue);
                Color color = LabelFormatter2.resolveColor(xValue, t.getFormatString(), foreColorIg);
                if (t.isEnabled() && chart.getSeriesCollection().enabled) {
                    String unusedLabel = "";
                    int unusedIndex = 0;
                    for (Object categoryItem : categories) {
                        // This is a one-element array that receives the index found by isInRange.
                        int[] uIndexIg = {0};
                        // The first category whose in-range index equals the value replaces the
                        // text and colour; later matches are ignored.
                        if (RangeChecker.isInRange(((TreeItem) categoryItem).getValue(), chart.isDateBased(), uIndexIg)
                                && uIndexIg[0] == com.belvovio.editor.internal.office.rendering.charts.runtime.core.AdjustValueConverter.toInt(xValue)) {
                            String cat = ((TreeItem) categoryItem).getLabel();
                            boolean catVisible = ((TreeItem) categoryItem).isVisible();
                            text = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), xValue, cat, catVisible, chart.isDateBased());
                            color = LabelFormatter2.resolveColor(xValue, cat, color);
                            break;
                        }
                    }
                }

                RectF rf = new RectF(lineY, xLabelYCoord - middleOfLine, axis.labelWidth, axis.labelHeight);
                Bounds b = Bounds.fromRect(rf);

                drawText(g, b, text, t.getFontSize(), t.getFontStyle(), color, labelFlags, 1);
            }
        }

        drawSpacedBorderLines(g, lineOffset, axis);
    }

    /**
     * This draws the category tick marks along the vertical extent, with one major step per
     * getTickSpacing() categories.
     */
    private static void drawTicks(DrawingCanvas g, Axis axis, int lineOffset, int catCount) {

        ChartModel chart = axis.getChart();
        AxisScale scaleIg = chart.getAxisScale();

        if (axis.getMajorTickMark() == 2 && axis.getMinorTickMark() == 2 || !axis.getBorder().isVisible()) {
            return;
        }
        PointF2[] points = AxisGeometry.getEndpoints(chart);
        // runs a second time, shifted by lineOffset, when the axis line is offset
        while (true) {
            boolean xDrawLines = false;
            boolean yDrawLines = false;
            switch (axis.getMajorTickMark()) {
                case 0:
                    xDrawLines = true;
                    yDrawLines = true;
                    break;
                case 1:
                    xDrawLines = true;
                    break;
                case 3:
                    yDrawLines = true;
                    break;
                default:
                    break;
            }

            boolean minorXDrawLines = false;
            boolean minorYDrawLines = false;
            switch (axis.getMinorTickMark()) {
                case 0:
                    minorXDrawLines = true;
                    minorYDrawLines = true;
                    break;
                case 1:
                    minorXDrawLines = true;
                    break;
                case 3:
                    minorYDrawLines = true;
                    break;
                default:
                    break;
            }

            PointF2 fp1, fp2;
            if (axis.isReversed()) {
                fp1 = new PointF2(points[0].getX(), points[0].getY() - scaleIg.getExtent());
                fp2 = new PointF2(points[0].getX(), points[0].getY());
            } else {
                fp1 = new PointF2(points[0].getX(), points[0].getY());
                fp2 = new PointF2(points[0].getX(), points[0].getY() - scaleIg.getExtent());
            }
            // Pixels per category, signed. Without reversal fp2 is above fp1, so for example an
            // extent of 300 with 6 categories gives -50, and tick spacing 2 puts a major tick
            // every 100 px.
            float yFactor = (fp2.getY() - fp1.getY()) / catCount;
            float xEdge = fp1.getX();
            float yLower;

            for (yLower = fp1.getY(); ((fp1.getY() <= yLower) && (yLower <= fp2.getY())) || ((fp1.getY() >= yLower) && (yLower >= fp2.getY())) ||
                    (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yLower) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp1.getY())) || (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yLower) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp2.getY())); yLower += axis.getTickSpacing() * yFactor) {

                if (((fp1.getY() <= yLower) && (yLower <= fp2.getY())) || ((fp1.getY() >= yLower) && (yLower >= fp2.getY())) ||
                        (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yLower) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp1.getY())) || (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yLower) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp2.getY()))) {
                    if (xDrawLines) {
                        BorderPainter.strokeLine(g, xEdge, yLower, xEdge + axis.getTickLength(), yLower, axis.getBorder());
                    }
                    if (yDrawLines) {
                        BorderPainter.strokeLine(g, xEdge - axis.getTickLength(), yLower, xEdge, yLower, axis.getBorder());
                    }
                }
                // A minor tick sits half a major step behind each major tick. On the first pass it
                // lies outside the span and is skipped.
                float yMiddle = yLower - axis.getTickSpacing() * yFactor / 2.0F;
                if (((fp1.getY() <= yMiddle) && (yMiddle <= fp2.getY())) || ((fp1.getY() >= yMiddle) && (yMiddle >= fp2.getY())) ||
                        (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yMiddle) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp1.getY())) || (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yMiddle) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp2.getY()))) {
                    if (minorXDrawLines) {
                        BorderPainter.strokeLine(g, xEdge, yMiddle, xEdge + axis.getTickLength(), yMiddle, axis.getBorder());
                    }
                    if (minorYDrawLines) {
                        BorderPainter.strokeLine(g, xEdge - axis.getTickLength(), yMiddle, xEdge, yMiddle, axis.getBorder());
                    }
                }
            }

            // Once the loop exits, yLower has moved one step past the span. When one step is
            // longer than the span, the midpoint of that step is checked here as well.
            if (axis.getTickSpacing() * yFactor > fp2.getY() - fp1.getY()) {
                float yMiddle = yLower - axis.getTickSpacing() * yFactor / 2.0F;
                if (((fp1.getY() <= yMiddle) && (yMiddle <= fp2.getY())) || ((fp1.getY() >= yMiddle) && (yMiddle >= fp2.getY())) ||
                        (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yMiddle) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp1.getY())) || (com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(yMiddle) == com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil.toComparable(fp2.getY()))) {
                    if (minorXDrawLines) {
                        BorderPainter.strokeLine(g, xEdge, yMiddle, xEdge + axis.getTickLength(), yMiddle, axis.getBorder());
                    }
                    if (minorYDrawLines) {
                        BorderPainter.strokeLine(g, xEdge - axis.getTickLength(), yMiddle, xEdge, yMiddle, axis.getBorder());
                    }
                }
            }

            // When the axis line is offset, the second pass redraws the ticks at the offset line.
            // Zeroing lineOffset ends the loop after that pass.
            if (lineOffset <= 0) {
                return;
            }
            points[0].setX(points[0].getX() + lineOffset);
            lineOffset = 0;
        }
    }
    //endregion

    // Draws axis lines, tick marks and category labels.
    /**
     * The slope in degrees up to which category labels are placed as on a horizontal axis.
     */
    private static int maxFlatLabelAngle = 34;

    private static void drawIntervalTicks(DrawingCanvas canvas, int offset, Axis axis) {
        ChartModel chart = axis.getChart();
        AxisScale scale = chart.getScale();
        // Code 2 sets no side flag, so when both tick marks are 2 nothing is drawn.
        if (axis.getMajorTickMark() != 2 || axis.getMinorTickMark() != 2) {
            if (axis.getLine().isVisible()) {
                PointF2[] ends = AxisGeometry.getValueAxisEnds(chart);

                // Ticks are drawn at the axis, then once more shifted by the offset when one is given.
                while (true) {
                    boolean majorRight = false;
                    boolean majorLeft = false;
                    // Code 0 draws both sides, 1 only the right and 3 only the left. Any other
                    // code draws neither.
                    switch (axis.getMajorTickMark()) {
                        case 0:
                            majorRight = true;
                            majorLeft = true;
                            break;
                        case 1:
                            majorRight = true;
                            break;
                        case 3:
                            majorLeft = true;
                    }

                    PointF2 start;
                    PointF2 end;
                    if (axis.isReversed()) {
                        // Reversed axes run from the top down to ends[0], so step becomes
                        // positive.
                        start = new PointF2(ends[0].getX(), ends[0].getY() - scale.getHeight());
                        end = new PointF2(ends[0].getX(), ends[0].getY());
                    } else {
                        start = new PointF2(ends[0].getX(), ends[0].getY());
                        end = new PointF2(ends[0].getX(), ends[0].getY() - scale.getHeight());
                    }

                    int baseUnit = axis.getBaseUnit();
                    double divisor;
                    if (axis.getCategoryType() == 0 && axis.getScaleType() == 2) {
                        // For a date category axis with scale type 2, the span is counted in base
                        // units between minimum and maximum, inclusive, hence the +1.
                        divisor = dateDifference(baseUnit, (int) axis.getMaximum(), (int) axis.getMinimum(), axis.getChart().usesDate1904()) + 1;
                    } else {
                        divisor = axis.getMaximum() - axis.getMinimum();
                    }
                    // Pixels per unit, negative when the axis is not reversed: height 200, maximum
                    // 10, minimum 0 gives -20.
                    float step = (float) ((end.getY() - start.getY()) / divisor);

                    float y;
                    // The bounds accept y moving up or down, and the rounded comparisons keep the
                    // end ticks when float drift carries y just past them. Each pass adds step
                    // times the base units that one major unit spans from the minimum.
                    for (y = start.getY(); start.getY() <= y && y <= end.getY()
                            || start.getY() >= y && y >= end.getY()
                            || com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(y) == com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(start.getY())
                            || com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(y) == com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(end.getY()); y += step * dateDifference(baseUnit, addDateInterval(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) axis.getMajorUnit(), (int) axis.getMinimum(), axis.getChart().usesDate1904()), (int) axis.getMinimum(), axis.getChart().usesDate1904())) {
                        if (majorRight) {
                            BorderPainter.drawLine(canvas, start.getX(), y, start.getX() + axis.getMajorTickLength(), y, axis.getLine());
                        }

                        if (majorLeft) {
                            BorderPainter.drawLine(canvas, start.getX() - axis.getMajorTickLength(), y, start.getX(), y, axis.getLine());
                        }
                    }

                    boolean minorRight = false;
                    boolean minorLeft = false;
                    switch (axis.getMinorTickMark()) {
                        case 0:
                            minorRight = true;
                            minorLeft = true;
                            break;
                        case 1:
                            minorRight = true;
                            break;
                        case 3:
                            minorLeft = true;
                    }

                    for (y = start.getY(); start.getY() <= y && y <= end.getY()
                            || start.getY() >= y && y >= end.getY()
                            || com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(y) == com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(start.getY())
                            || com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(y) == com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil.round(end.getY()); y += step * dateDifference(baseUnit, addDateInterval(axis.getBaseUnit(), axis.getMinorUnitScale(), (int) axis.getMinorUnit(), (int) axis.getMinimum(), axis.getChart().usesDate1904()), (int) axis.getMinimum(), axis.getChart().usesDate1904())) {
                        if (minorRight) {
                            BorderPainter.drawLine(canvas, start.getX(), y, start.getX() + axis.getMinorTickLength(), y, axis.getLine());
                        }

                        if (minorLeft) {
                            BorderPainter.drawLine(canvas, start.getX() - axis.getMinorTickLength(), y, start.getX(), y, axis.getLine());
                        }
                    }

                    // The ends are drawn at most twice: the second pass only runs for a positive
                    // offset, which is then cleared so the loop ends.
                    if (offset <= 0) {
                        break;
                    }

                    // This moves ends[0] in place, so anything reading that point afterwards sees
                    // the shifted X.
                    ends[0].setX(ends[0].getX() + (float) offset);
                    offset = 0;
                }

            }
        }
    }

    /**
     * Draws the category axis line, an extra line at the value-axis crossing, the labels, and
     * finally the border lines. Axisless chart types draw nothing.
     */
    static void drawArcLabels(DrawingCanvas canvas, Axis axis) throws Exception {
        if (axis.getChart().getChartType().isAxisless()) {
            return;
        }
        ChartModel chart = axis.getChart();
        chart.getScale();
        PointF2[] ends = AxisGeometry.getCategoryAxisEnds(chart);
        Axis oppositeAxis = chart.getValueAxis();
        double scaleMax = oppositeAxis.getScaleMax();
        double scaleMin = oppositeAxis.getScaleMin();
        double cross = oppositeAxis.getCrossValue();
        boolean crossesAtMinimum = false;
        // This is an exact double comparison, so a crossing that differs only by rounding does not
        // count as the minimum.
        if (oppositeAxis.getMinimum() == oppositeAxis.getAxisCrossing()) {
            crossesAtMinimum = true;
        }

        double crossRatio;
        if (oppositeAxis.isReversed()) {
            crossRatio = scaleMax - cross;
        }
        else {
            crossRatio = cross - scaleMin;
        }

        // This is the pixel distance of the crossing from the axis start, measured from the
        // maximum when reversed, and truncated to int. With minimum 0, maximum 100, crossing 25
        // and height 400 it is 100.
        int crossOffset = (int) (crossRatio / (scaleMax - scaleMin) * chart.getScale().getHeight());
        // A second line is drawn at the crossing only when it is away from the axis start.
        if (crossOffset != 0) {
            BorderPainter.drawLine(canvas, ends[0].getX(), ends[0].getY() - crossOffset, ends[1].getX(), ends[1].getY() - crossOffset, axis.getLine());
        }

        if (chart.getAxisPlacement() >= 0) {
            BorderPainter.drawLine(canvas, ends[0].getX(), ends[0].getY(), ends[1].getX(), ends[1].getY(), axis.getLine());
        }

        // Label position 2 moves the label baseline onto the crossing line. ends is changed in
        // place, and drawBorderLines still receives crossOffset separately.
        if (axis.getLabelPosition() == 2) {
            ends[0].setY(ends[0].getY() - (float) crossOffset);
            ends[1].setY(ends[1].getY() - (float) crossOffset);
        }

        chart.getTickSet();
        LabelOptions labelOptions = axis.getLabelOptions();
        chart.getTickSet().getTitleOptions();
        float labelOffset = axis.getLabelOptions().getOffset();
        double angle;
        // A vertical axis would divide by zero in atan, so its angle is fixed at pi/2.
        if (ends[1].getX() == ends[0].getX()) {
            angle = 1.5707963267948966D;
        }
        else {
            angle = Math.atan(Math.abs((ends[0].getY() - ends[1].getY()) / (ends[1].getX() - ends[0].getX())));
        }

        // Axes sloped up to maxFlatLabelAngle degrees place labels centred below or above the
        // slot. Steeper axes place them beside it.
        int angleDegrees = MathUtils.round(angle * 180.0D / Math.PI);
        boolean nearlyFlat = angleDegrees <= maxFlatLabelAngle;
        // With no labels these divide by zero and give non-finite floats rather than throwing.
        // They are never used, because the loop returns at once and only the border lines are
        // drawn.
        float xStep = (ends[1].getX() - ends[0].getX()) / (float) axis.labels.size();
        float yStep = (ends[1].getY() - ends[0].getY()) / (float) axis.labels.size();
        int defaultHorizontalAlign = 1;
        int defaultVerticalAlign = 1;
        int position = 0;

        int labelIndex;
        while (true) {
            if (position >= axis.labels.size()) {
                drawBorderLines(canvas, axis, crossOffset, axis.labels.size());
                return;
            }

            // On a reversed axis the slots still advance from ends[0], but the labels are taken
            // from last to first.
            if (axis.isReversed()) {
                labelIndex = axis.labels.size() - 1 - position;
            }
            else {
                labelIndex = position;
            }

            String emptyText = "";
            String labelText = formatAxisLabel(axis, axis.labels.get(labelIndex));
            // Label position 3 hides every label. Otherwise only indices that are multiples of the
            // interval are drawn, and an interval of 0 would make % throw ArithmeticException.
            if (axis.getLabelPosition() != 3 && labelIndex % axis.getLabelInterval() == 0) {
                RectF labelBounds = RectF.empty();
                int horizontalAlign = 1;
                int verticalAlign = 1;
                if (chart.getAxisPlacement() >= 0) {
                    if (ends[0].getY() == ends[1].getY()) {
                        // When both ends coincide, xStep is zero and the label sits right of the
                        // start point, vertically centred.
                        if (xStep == 0.0F) {
                            labelBounds.setX(ends[0].getX() + labelOffset);
                            labelBounds.setY(ends[0].getY() - axis.labelHeight / 2.0F);
                            verticalAlign = 9;
                        }
                        else {
                            // This centres the label in its slot: start 0, xStep 50, position 2
                            // and width 40 give x = 105.
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                            labelBounds.setY(ends[0].getY() + labelOffset);
                            verticalAlign = 9;
                        }

                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else if (nearlyFlat) {
                        labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F);
                        labelBounds.setY(labelBounds.getY() + labelOffset);
                        verticalAlign = 9;
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else {
                        // This is the horizontal gap that keeps the label's vertical middle off
                        // the sloped axis, plus the offset taken along its normal. At 45°, height
                        // 20 and offset 5 it is 10 + 7.07, about 17.07.
                        float labelShift = (float) ((double) (axis.labelHeight / 2.0F) / Math.tan(angle) + (double) labelOffset / Math.sin(angle));
                        // The signs of the steps give the axis direction. Labels placed left of
                        // the axis (x minus width) use align 8, and those placed right of it use
                        // 7.
                        if (xStep > 0.0F && yStep > 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - labelShift - axis.labelWidth);
                            horizontalAlign = 8;
                        }
                        else if (xStep < 0.0F && yStep > 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F + labelShift);
                            horizontalAlign = 7;
                        }
                        else if (xStep < 0.0F && yStep < 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - labelShift - axis.labelWidth);
                            horizontalAlign = 8;
                        }
                        else {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F + labelShift);
                            horizontalAlign = 7;
                        }

                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F - axis.labelHeight / 2.0F);
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                }
                else if (chart.getAxisPlacement() < 0 && !crossesAtMinimum && axis.getLabelPosition() == 2) {
                    if (ends[0].getY() == ends[1].getY()) {
                        labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                        labelBounds.setY(ends[0].getY() - axis.labelHeight - labelOffset);
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else if (nearlyFlat) {
                        labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F);
                        labelBounds.setY(labelBounds.getY() - labelOffset);
                        labelBounds.setY(labelBounds.getY() - axis.labelHeight);
                        verticalAlign = 0;
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else {
                        float labelShift = (float) ((double) (axis.labelHeight / 2.0F) / Math.tan(angle) + (double) labelOffset / Math.sin(angle));
                        if (xStep > 0.0F && yStep < 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - labelShift - axis.labelWidth);
                            horizontalAlign = 8;
                        }
                        else if (xStep < 0.0F && yStep < 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + labelShift);
                            horizontalAlign = 7;
                        }
                        else if (xStep < 0.0F && yStep > 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth - labelShift);
                            horizontalAlign = 8;
                        }
                        else {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F + labelShift);
                            horizontalAlign = 7;
                        }

                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F - axis.labelHeight / 2.0F);
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                }

                // Bounds stay empty when no placement branch matched, so those labels are skipped.
                if (!labelBounds.isEmpty() && labelBounds.getWidth() > 0.0F && labelBounds.getHeight() > 0.0F) {
                    drawText(canvas, Bounds.fromRect(labelBounds), labelText, labelOptions.getRotation(), labelOptions.getFont(), labelOptions.getColor(), horizontalAlign, verticalAlign);
                }
            }

            ++position;
        }
    }
}
