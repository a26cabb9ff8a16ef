package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.shapes.common.AdjustValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Handles axis tick marks, label positioning, and grid lines.
 */
final class AxisTickRenderer {
    private static float LABEL_THRESHOLD = 0.01f;
    // The angle threshold in degrees.
    private static int HORIZONTAL_ANGLE_LIMIT = 34;
    // Tolerance for comparing label values against the unit.
    private static double epsilon = 1e-10;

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
                                    AdjustValueConverter.g(categories
                                            .get(i - 1)))))) / unitValue > epsilon)
                    : i + 1 >= categories.size() || !(Math
                            .abs(MathUtils.b(unitValue, Math
                                    .abs(MathUtils.b(number,
                                            AdjustValueConverter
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
}
