/*
 * Draws the axis lines, tick marks and tick labels of a 3D chart's value, depth and category axes.
 * Each line or tick is built as a GraphicsPath2, passed to axisRenderer.drawAxis with a depth
 * offset, and then disposed; each label goes through LabelDrawer.drawLabel. drawValueAxis draws
 * one major tick for each labelled entry and then calls drawMinorTicks once. drawCategoryAxis
 * draws its labels, then calls drawWallTicks, and calls drawMultiLevelLabels when category levels
 * exist. The class keeps no state of its own: every value is read from the AxisRenderer2 (entries,
 * margins, tick codes) and from the ChartLayout's series wall.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Static helper that draws axis lines, tick marks and tick labels for the value axis, the depth axis
 * and the category axis of 3D charts.
 */
class AxisPainter {

    /** Renders the value (Y) axis, its tick marks, and tick-interval labels. */
    static void drawValueAxis(final AxisRenderer2 axisRenderer, final ChartLayout layout) {
        IRotation3D rotation = layout.getChart().getRotation3D();
        // The mask reads the rotation as an unsigned 16-bit value, so a negative short becomes a
        // large angle above 180.
        int rotY = rotation.getRotationY() & 0xffff;
        // The wall's depth offset is scaled by the depth percentage. For example, an offset of 40
        // at 150 percent gives 60.
        float wallDepthOffset = layout.getSeriesWall().computeDepthOffset() * ((rotation.getDepthPercents() & 0xffff) / 100.0F);
        // The gap depth comes from the first series' group and is taken as a share of
        // wallDepthOffset. A gap of 50 turns 60 into 30, which makes totalDepth 90. At least one
        // series must exist.
        float gapDepthOffset = wallDepthOffset * ((layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0F);
        float totalDepth = rotY <= 180 ? wallDepthOffset + gapDepthOffset : 0.0F;
        // With right-angle axes off, the value axis and all its ticks and labels are drawn with
        // zero depth, whatever rotY is.
        if (!rotation.getRightAngleAxes()) {
            totalDepth = 0.0F;
        }

        ChartWallRenderContext wall = layout.getSeriesWall();
        RectangleF2 rect = new RectangleF2(wall.getLeft(), wall.getTop(), wall.getWidth(), wall.getHeight());

        GraphicsPath2 draw = new GraphicsPath2();
        try {
            // The axis line runs from rect.getY() - height to rect.getY(). The wall's top
            // coordinate is therefore the bottom of the value range, and higher values move
            // towards smaller Y.
            PointF2 pt1 = new PointF2(rect.getX(), rect.getY() - rect.getHeight());
            PointF2 pt2 = new PointF2(rect.getX(), rect.getY());
            draw.addLine(pt1.copy(), pt2.copy());
            axisRenderer.drawAxis(draw, 0.0F, totalDepth);
        } finally {
            if (draw != null) {
                draw.dispose();
            }
        }

        PointF2 leftTop = new PointF2(rect.getX(), rect.getY());
        // The default format comes from the first point of the first series, so that series needs
        // at least one point.
        String numberFormat = ((ChartDataPointView) ((ChartSeriesAdapter) layout.getAllSeries().get_Item(0)).getPoints().get_Item(0)).getNumberFormat();
        boolean linkedNumberFormat = false;

        float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer.getScaledTextStyle().getFontSize());
        // The label box is leftMargin wide and ends majorSpacing to the left of the axis line,
        // which leaves room for the tick.
        float offsetX = leftTop.getX() - axisRenderer.leftMargin - majorSpacing;
        List autoEntries = axisRenderer.entries;
        double maxVal = axisRenderer.getAxis().isLogarithmic() ? axisRenderer.toLog(axisRenderer.getMaximum()) : axisRenderer.getMaximum();
        double minVal = axisRenderer.getAxis().isLogarithmic() ? axisRenderer.toLog(axisRenderer.getMinimum()) : axisRenderer.getMinimum();
        double majorUnit = axisRenderer.getAxis().isLogarithmic() ? axisRenderer.toLog(axisRenderer.getMajorUnit()) : axisRenderer.getMajorUnit();

        for (int i = 0; i < axisRenderer.entries.size(); ++i) {
            double val = TypeHelper.checkNotNull(axisRenderer.entries.get_Item(i), double.class).doubleValue();
            double displayVal = axisRenderer.getAxis().isLogarithmic() ? axisRenderer.fromLog(val) : val;
            boolean intervalFull = false;
            // Only entries whose gap to a neighbour equals majorUnit exactly get a label and a
            // major tick. From i = 2 on, the gap to the previous entry is tested; entries 0 and 1
            // test the next entry, and the last entry passes when it has no next one. With entries
            // 0, 20, 40, 50 and a unit of 20, the value 50 is skipped because its gap is 10.
            if (i - 1 > 0) {
                double delta = ChartScaleUtil.subtractWithPrecision(val, TypeHelper.checkNotNull(autoEntries.get_Item(i - 1), double.class).doubleValue());
                if (MathHelper.abs(delta) == majorUnit) {
                    intervalFull = true;
                }
            } else if (i + 1 >= autoEntries.size() || MathHelper.abs(ChartScaleUtil.subtractWithPrecision(val, TypeHelper.checkNotNull(autoEntries.get_Item(i + 1), double.class).doubleValue())) == majorUnit) {
                intervalFull = true;
            }

            if (intervalFull) {
                // The value's share of the range is mapped onto the wall height. With min 0, max
                // 100, val 25 and a height of 200, relPos is 50. tickY is then top - 50, or top -
                // 150 when plot order is reversed.
                float relPos = (float) ((val - minVal) / (maxVal - minVal) * layout.getSeriesWall().getHeight());
                float tickY = !axisRenderer.getAxis().isPlotOrderReversed() ? leftTop.getY() - relPos : leftTop.getY() - wall.getHeight() + relPos;

                if (axisRenderer.getAxis().getTickLabelPosition() != 3) {
                    // When the chart type code is 73, the first series' own type decides whether
                    // the chart is percent stacked.
                    if (ChartTypeCharacterizer.isPercentStacked(layout.getChart().getType() != 73 ? layout.getChart().getType() : layout.getChart().getChartData().getSeries().get_Item(0).getType())) {
                        // Percent-stacked values are divided by 100 and shown with "0%". For
                        // example, 25 becomes 0.25 and reads 25%. The reassigned format carries
                        // over to later iterations.
                        displayVal /= 100.0;
                        numberFormat = "0%";
                    }

                    // The display-unit scale applies to linear axes only; logarithmic values are
                    // shown unscaled.
                    double finalValue = axisRenderer.getAxis().isLogarithmic() ? displayVal : displayVal * AxisLabelLayout2.getDisplayUnitScale(axisRenderer);
                    Color2 baseStyle = axisRenderer.getBaseTextStyle().getColor();
                    String formattedValue;
                    // A linked format uses the first point's number format. Otherwise the axis
                    // formats the value itself. In both cases the matching formatter is applied to
                    // the label colour through applyTo before drawing.
                    if (axisRenderer.isNumberFormatLinked()) {
                        formattedValue = NumberFormatter2.formatValue(Double.valueOf(finalValue), numberFormat, linkedNumberFormat);
                        NumberFormatter2.createFormatter(Double.valueOf(finalValue), numberFormat, baseStyle.getStyle()).applyTo(baseStyle);
                    } else {
                        formattedValue = AxisLabelLayout2.formatValue(Double.valueOf(finalValue), axisRenderer);
                        NumberFormatter2.createFormatter(Double.valueOf(finalValue), axisRenderer.getAxis().getNumberFormat(), baseStyle.getStyle()).applyTo(baseStyle);
                    }

                    // Subtracting half of topMargin centres the topMargin-tall label box on the
                    // tick.
                    float tickLabelY = tickY - axisRenderer.topMargin / 2.0F;
                    LabelDrawer.drawLabel(new RectangleF2(offsetX, tickLabelY, axisRenderer.leftMargin, axisRenderer.topMargin).copyRect(), formattedValue, axisRenderer.getLabelRotation(), axisRenderer.getTextStyle(), baseStyle.getStyle(), 1, 2, layout, totalDepth);
                }

                drawMajorTicks(leftTop.getX(), tickY, axisRenderer, totalDepth);
            }
        }

        // Minor ticks cover the whole axis span, from top - height down to top, not just the
        // labelled entries.
        drawMinorTicks(leftTop.getX(), leftTop.getY() - wall.getHeight(), leftTop.getY(), axisRenderer, totalDepth, rect.copyRect());
    }

    /** Draws major tick marks perpendicular to the axis. */
    private static void drawMajorTicks(float x, float y, AxisRenderer2 axisRenderer, float totalDepth) {
        // Major tick code 2, or a hidden axis, means no major tick is drawn.
        if (axisRenderer.getAxis().getMajorTickMark() == 2 || !axisRenderer.getAxis().isVisible()) {
            return;
        }

        ChartLayout rc = axisRenderer.getChartContext();
        int leftTick = 0;
        int rightTick = 0;
        // Code 0 draws both sides. Code 1 draws from x towards larger x, but switches to the
        // smaller-x side once x is right of the wall's middle. Code 3 does the mirror of code 1.
        // Any other code draws nothing.
        switch (axisRenderer.getAxis().getMajorTickMark()) {
            case 0:
                leftTick = 1;
                rightTick = 1;
                break;
            case 1:
                leftTick = 1;
                if (x > rc.getSeriesWall().getMidX()) {
                    leftTick = 0;
                    rightTick = 1;
                }
                break;
            case 3:
                rightTick = 1;
                if (x > rc.getSeriesWall().getMidX()) {
                    rightTick = 0;
                    leftTick = 1;
                }
                break;
            default:
                break;
        }

        // The tick length is the same major spacing from the font size that drawValueAxis used to
        // offset the labels.
        float tickSize = AxisLabelLayout2.getMajorSpacing(axisRenderer.getScaledTextStyle().getFontSize());
        if (leftTick != 0) {
            GraphicsPath2 draw = new GraphicsPath2();
            try {
                draw.addLine(x, y, x + tickSize, y);
                axisRenderer.drawAxis(draw, 0.0F, totalDepth);
            } finally {
                if (draw != null) {
                    draw.dispose();
                }
            }
        }

        if (rightTick != 0) {
            GraphicsPath2 draw = new GraphicsPath2();
            try {
                draw.addLine(x - tickSize, y, x, y);
                axisRenderer.drawAxis(draw, 0.0F, totalDepth);
            } finally {
                if (draw != null) {
                    draw.dispose();
                }
            }
        }
    }

    /** Paints minor (inter-label) tick marks along the value axis. */
    private static void drawMinorTicks(float x, float topY, float botY, AxisRenderer2 axisRenderer, float totalDepth, RectangleF2 rect) {
        // Minor tick code 2, or a hidden axis, suppresses every minor tick.
        if (axisRenderer.getAxis().getMinorTickMark() == 2 || !axisRenderer.getAxis().isVisible()) {
            return;
        }

        ChartLayout rc = axisRenderer.getChartContext();
        int leftTick = 0;
        int rightTick = 0;
        switch (axisRenderer.getAxis().getMinorTickMark()) {
            case 0:
                leftTick = 1;
                rightTick = 1;
                break;
            case 1:
                leftTick = 1;
                if (x > rc.getSeriesWall().getMidX()) {
                    leftTick = 0;
                    rightTick = 1;
                }
                break;
            case 3:
                rightTick = 1;
                if (x > rc.getSeriesWall().getMidX()) {
                    rightTick = 0;
                    leftTick = 1;
                }
                break;
            default:
                break;
        }

        // The minor unit is converted to pixels through the linear range. A unit of 5 on a range
        // of 100 over 200 pixels gives steps of 10.
        float minorStep = (float) (axisRenderer.getMinorUnit() / (axisRenderer.getMaximum() - axisRenderer.getMinimum()) * (botY - topY));
        float curY;
        // In normal order the ticks start at botY and step towards smaller Y. In reversed order
        // they start at topY and step towards larger Y.
        if (!axisRenderer.getAxis().isPlotOrderReversed()) {
            curY = botY;
            minorStep = -minorStep;
        } else {
            curY = topY;
        }

        float spacing = AxisLabelLayout2.getMinorSpacing(axisRenderer.getScaledTextStyle().getFontSize());
        // The do-while draws the first tick at the start end before any range test. It stops once
        // curY leaves [topY, botY]. A 200-pixel span with steps of 10 gives 21 ticks when the
        // float steps land exactly on the far end.
        do {
            if (leftTick != 0) {
                GraphicsPath2 draw = new GraphicsPath2();
                try {
                    draw.addLine(x, curY, x + spacing, curY);
                    axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                } finally {
                    if (draw != null) {
                        draw.dispose();
                    }
                }
            }

            if (rightTick != 0) {
                GraphicsPath2 draw = new GraphicsPath2();
                try {
                    draw.addLine(x - spacing, curY, x, curY);
                    axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                } finally {
                    if (draw != null) {
                        draw.dispose();
                    }
                }
            }

            curY += minorStep;
        } while (topY <= curY && curY <= botY);
    }

    /** Draws the depth (series) axis labels and tick marks for 3D charts. */
    static void drawDepthAxis(AxisRenderer2 axisRenderer, ChartLayout rc, int totalParts) {
        // The cross value's distance from the axis minimum (or from the maximum when the cross
        // axis is reversed) is mapped to wall pixels. With min 0, max 100, cross 25 and a height
        // of 200, crossOffset is 50.
        double maxValue = rc.getPrimaryCrossAxis().getMaxValue();
        double minValue = rc.getPrimaryCrossAxis().getMinValue();
        double crossValue = rc.getPrimaryCrossAxis().getCrossValue();
        double rawOffset = rc.getPrimaryCrossAxis().getAxis().isPlotOrderReversed() ? maxValue - crossValue : crossValue - minValue;
        rawOffset = rawOffset / (maxValue - minValue) * rc.getSeriesWall().getHeight();
        int crossOffset = TypeHelper.toInt(Double.valueOf(rawOffset), 14);
        boolean hasCrossOffset = crossOffset != 0;

        IRotation3D rotation = rc.getChart().getRotation3D();
        float rotateY = rotation.getRotationY() & 0xffff;
        // Depth labels sit just right of the wall. Past 180 degrees of Y rotation they move left
        // of the wall, by leftMargin plus the label position.
        float leftX = rc.getSeriesWall().getLeft() + rc.getSeriesWall().getWidth();
        float baseY = rc.getSeriesWall().getTop();
        float labelOffset = axisRenderer.getLabelPosition();
        if (rotateY > 180.0F) {
            leftX = rc.getSeriesWall().getLeft() - axisRenderer.leftMargin - labelOffset;
        }

        // Only tick label position code 2 shifts the labels up by the cross offset.
        if (axisRenderer.getAxis().getTickLabelPosition() == 2) {
            baseY -= crossOffset;
        }

        float depthPercent = (rotation.getDepthPercents() & 0xffff) / 100.0F;
        float gapDepth = (rc.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0F;
        // Dividing by 1 + gap and then adding the gap share back leaves depth × percent. A depth
        // of 100 at 1.5 with a gap of 0.5 gives 150 / 1.5 = 100, then 100 + 50 = 150.
        float width = rc.getSeriesWall().getDepth() * depthPercent / (1.0F + gapDepth);
        width += width * gapDepth;
        boolean is3DChart = ChartCheck.hasDepthAxisLine(rc.getChart());
        if (is3DChart) {
            ChartWallRenderContext wall = rc.getSeriesWall();
            GraphicsPath2 draw = new GraphicsPath2();
            try {
                // This is a one-unit segment at the wall's top-right corner, passed to drawAxis
                // with the depth width. With a cross offset, closePath separates it from a second
                // segment at the crossing height.
                draw.addLine(wall.getLeft() + wall.getWidth(), wall.getTop(), wall.getLeft() + wall.getWidth(), wall.getTop() + 1.0F);
                if (hasCrossOffset) {
                    draw.closePath();
                    draw.addLine(wall.getLeft() + wall.getWidth(), wall.getTop() - crossOffset, wall.getLeft() + wall.getWidth(), wall.getTop() + 1.0F - crossOffset);
                    draw.closePath();
                }

                if (rotation.getRightAngleAxes()) {
                    axisRenderer.drawAxis(draw, width, width);
                } else {
                    axisRenderer.drawAxis(draw, width, 0.0F);
                }
            } finally {
                if (draw != null) {
                    draw.dispose();
                }
            }
        }

        // Without a depth axis line, the width is cut into one cell per entry and labels sit at
        // cell centres. With the line, labels sit on the size - 1 division points. For a width of
        // 150 and 3 entries, that gives 25, 75, 125 or 0, 75, 150.
        float depthStep;
        if (!is3DChart) {
            depthStep = width / axisRenderer.entries.size();
        } else {
            depthStep = width / (axisRenderer.entries.size() - 1);
        }

        for (int i = 0; i < axisRenderer.entries.size(); ++i) {
            float depthPos;
            if (!is3DChart) {
                // Subtracting half of topMargin centres the label on its depth position. Without
                // right-angle axes the positions are negated and counted from the far end.
                depthPos = depthStep / 2.0F + depthStep * i - axisRenderer.topMargin / 2.0F;
                if (!rotation.getRightAngleAxes()) {
                    depthPos = -(depthStep / 2.0F + depthStep * (axisRenderer.entries.size() - 1 - i));
                }
            } else {
                depthPos = depthStep * i - axisRenderer.topMargin / 2.0F;
                if (!rotation.getRightAngleAxes()) {
                    depthPos = depthStep * i - axisRenderer.topMargin / 2.0F - width;
                }
            }

            // Past 180 degrees of Y rotation every computed position is replaced by depthStep × (i
            // + 1).
            if (rotateY > 180.0F) {
                depthPos = depthStep * (i + 1);
            }

            // In normal plot order the entries are walked from last to first, so the first entry
            // lands at the greatest depth.
            int entryIndex = i;
            if (!axisRenderer.getAxis().isPlotOrderReversed()) {
                entryIndex = axisRenderer.entries.size() - 1 - i;
            }

            String labelText = AxisLabelLayout2.formatValue(axisRenderer.entries.get_Item(entryIndex), axisRenderer);
            // Only entries whose index is a multiple of the tick label spacing are labelled. A
            // spacing of 2 labels indexes 0, 2, 4 and so on.
            if (axisRenderer.getAxis().getTickLabelPosition() != 3 && entryIndex % axisRenderer.getTickLabelSpacing() == 0) {
                LabelDrawer.drawLabel((RectangleF2.fromBounds(Rectangle2.fromRectangleF(new RectangleF2(leftX, baseY, axisRenderer.leftMargin, axisRenderer.topMargin).copyRect()))).copyRect(), labelText, axisRenderer.getLabelRotation(), axisRenderer.getTextStyle(), axisRenderer.getBaseTextStyle().getColor(), 1, 2, rc, depthPos);
            }
        }
    }

    /** Main category axis renderer: draws labels, tick marks, and handles category label levels. */
    static void drawCategoryAxis(final int entryCount, final Rectangle2 plotBoundsPixel, final boolean isHorizontal, final AxisRenderer2 axisRenderer, final ChartLayout rc) {
        IRotation3D rotation = rc.getChart().getRotation3D();
        // Unlike the value axis, the X rotation is used as a signed float, and its sign chooses
        // between the branches below.
        float rotationAngle = rotation.getRotationX();
        // This is the same depth × percent plus gap-share offset as on the value axis, but without
        // the Y-rotation test.
        float labelOffset = rc.getSeriesWall().computeDepthOffset() * ((rotation.getDepthPercents() & 0xffff) / 100.0F);
        labelOffset += labelOffset * ((rc.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0F);
        ChartWallRenderContext wall = rc.getSeriesWall();
        RectangleF2 plotArea = new RectangleF2(wall.getLeft(), wall.getTop(), wall.getWidth(), wall.getHeight());
        float totalDepth = labelOffset;
        if (!rc.getChart().getRotation3D().getRightAngleAxes()) {
            totalDepth = 0.0F;
        }

        // Category axis type 1 throws before anything is drawn.
        if (axisRenderer.getAxis().getCategoryAxisType() == 1) {
            throw new NotImplementedException("CategoryAxisType.Date is not implemented");
        }

        PointF2 start = new PointF2(rc.getSeriesWall().getLeft(), rc.getSeriesWall().getTop());
        PointF2 end = new PointF2(rc.getSeriesWall().getLeft() + rc.getSeriesWall().getWidth(), rc.getSeriesWall().getTop());
        double maxValue = rc.getPrimaryCrossAxis().getMaxValue();
        double minValue = rc.getPrimaryCrossAxis().getMinValue();
        double crossValue = rc.getPrimaryCrossAxis().getCrossValue();
        boolean isDefaultCross = rc.getPrimaryCrossAxis().getIndex() == rc.getPrimaryCrossAxis().getLastIndex();
        double crossDelta = rc.getPrimaryCrossAxis().getAxis().isPlotOrderReversed() ? maxValue - crossValue : crossValue - minValue;
        // The same cross-value mapping as in drawDepthAxis gives the pixel distance between the
        // wall top and the crossing point.
        int scrollOffset = TypeHelper.toInt(Double.valueOf(crossDelta / (maxValue - minValue) * rc.getSeriesWall().getHeight()), 14);
        boolean hasScroll = scrollOffset != 0;
        float labelBaseY = rc.getSeriesWall().getTop();
        if (axisRenderer.getAxis().getTickLabelPosition() == 2) {
            labelBaseY -= (float) scrollOffset;
        }

        // Axis lines are drawn only for non-negative X rotation. A non-zero cross offset adds a
        // second line at the crossing height.
        if (rotationAngle >= 0.0F) {
            GraphicsPath2 draw = new GraphicsPath2();
            try {
                draw.addLine(wall.getLeft(), wall.getTop(), wall.getLeft() + wall.getWidth(), wall.getTop());
                axisRenderer.drawAxis(draw, 0.0F, totalDepth);
            } finally {
                if (draw != null) {
                    draw.dispose();
                }
            }

            if (hasScroll) {
                GraphicsPath2 draw2 = new GraphicsPath2();
                try {
                    draw2.addLine(wall.getLeft(), wall.getTop() - scrollOffset, wall.getLeft() + wall.getWidth(), wall.getTop() - scrollOffset);
                    axisRenderer.drawAxis(draw2, 0.0F, totalDepth);
                } finally {
                    if (draw2 != null) {
                        draw2.dispose();
                    }
                }
            }
        }

        // The start and end points are shifted only for later use by the multi-level labels.
        if (axisRenderer.getAxis().getTickLabelPosition() == 2) {
            start.setY(start.getY() - scrollOffset);
            end.setY(end.getY() - scrollOffset);
        }

        List roots = rc.getCategories2();
        // Unless labels are hidden, the labels sit below the axis by the label position plus both
        // tick spacings, so they clear the ticks.
        float labelHeight = axisRenderer.getLabelPosition();
        if (axisRenderer.getAxis().getTickLabelPosition() != 3) {
            float tickFontSize = axisRenderer.getScaledTextStyle().getFontSize();
            labelHeight += AxisLabelLayout2.getMajorSpacing(tickFontSize) + AxisLabelLayout2.getMinorSpacing(tickFontSize);
        }

        // Between categories, or with a data table, each entry gets a whole cell. Otherwise
        // entries sit on the entryCount - 1 division points, with a minimum of 1 to avoid dividing
        // by zero. A width of 300 with 4 entries gives cells of 75 in the first case and 100 in
        // the second.
        boolean atEdge = axisRenderer.isBetweenCategories() || rc.getChart().hasDataTable();
        int cellCount;
        if (atEdge) {
            cellCount = entryCount;
        } else {
            cellCount = entryCount - 1;
            if (cellCount == 0) {
                cellCount = 1;
            }
        }

        PointF2 labelOrigin = new PointF2(rc.getSeriesWall().getLeft(), labelBaseY);
        float cellWidth = plotArea.getWidth() / cellCount;

        for (int i = 0; i < entryCount; ++i) {
            int entryIndex = i;
            if (axisRenderer.getAxis().isPlotOrderReversed()) {
                entryIndex = entryCount - 1 - i;
            }

            String labelText = StringHelper.empty;
            Color2 labelColor = axisRenderer.getBaseTextStyle().getColor();
            // Entries past the end of the list keep an empty label but still count for the spacing
            // test.
            if (entryIndex < axisRenderer.entries.size()) {
                labelText = AxisLabelLayout2.formatValue(axisRenderer.entries.get_Item(i), axisRenderer);
                NumberFormatter2.createFormatter(axisRenderer.entries.get_Item(entryIndex), axisRenderer.getAxis().getNumberFormat(), labelColor.getStyle()).applyTo(labelColor);
                // With a linked number format and category nodes present, the node's text and
                // last-node flag at entryIndex drive the label text and its colour formatting.
                if (axisRenderer.isNumberFormatLinked() && roots.size() > 0) {
                    String ct = entryIndex < roots.size() ? ((CategoryTreeNode) roots.get_Item(entryIndex)).getText() : StringHelper.empty;
                    boolean cl = entryIndex < roots.size() ? ((CategoryTreeNode) roots.get_Item(entryIndex)).isLast() : false;
                    labelText = NumberFormatter2.formatValue(axisRenderer.entries.get_Item(entryIndex), ct, cl);
                    NumberFormatter2.createFormatter(axisRenderer.entries.get_Item(entryIndex), ct, labelColor.getStyle()).applyTo(labelColor);
                }
            }

            if (axisRenderer.getAxis().getTickLabelPosition() != 3 && entryIndex % axisRenderer.getTickLabelSpacing() == 0) {
                RectangleF2 labelRect = new RectangleF2(0.0F, 0.0F, 0.0F, 0.0F);
                if (rotationAngle >= 0.0F) {
                    // A negative cell width uses the far edge (i + 1), so X is the rectangle's
                    // left side and the width stays positive.
                    labelRect.setX(cellWidth < 0.0F ? labelOrigin.getX() + (i + 1) * cellWidth : labelOrigin.getX() + i * cellWidth);
                    // On division points the box is shifted back half a cell to centre it on the
                    // tick. With cells of 100, entry 1's box spans 50 to 150.
                    if (!atEdge) {
                        labelRect.setX(labelRect.getX() - cellWidth / 2.0F);
                    }

                    labelRect.setY(labelOrigin.getY() + labelHeight);
                    labelRect.setWidth(MathHelper.abs(cellWidth));
                    labelRect.setHeight(axisRenderer.rightMargin);
                } else if (rotationAngle < 0.0F && !isDefaultCross && axisRenderer.getAxis().getTickLabelPosition() == 2) {
                    labelRect.setX(cellWidth > 0.0F ? labelOrigin.getX() + i * cellWidth : labelOrigin.getX() + (i + 1) * cellWidth);
                    labelRect.setY(labelOrigin.getY() - axisRenderer.rightMargin - labelHeight);
                    labelRect.setWidth(MathHelper.abs(cellWidth));
                    labelRect.setHeight(axisRenderer.rightMargin);
                }

                int finalRot = axisRenderer.getLabelRotation();
                // Without right-angle axes or a cross offset, the label rotation is picked from
                // the X rotation, the label rotation and half the perspective's low byte, and the
                // larger magnitude wins. For 20, 0 and 30, rotA = 0 and rotB = 20, so 20 is used.
                // For -10, 0 and 30, rotA = -10 and rotB = 15, so 15 is used.
                if (!rotation.getRightAngleAxes() && !hasScroll) {
                    int rotA = TypeHelper.toInt(Float.valueOf(MathHelper.min(rotationAngle, MathHelper.min(axisRenderer.getLabelRotation(), (rotation.getPerspective() & 0xFF) / 2))), 13);
                    int rotB = TypeHelper.toInt(Float.valueOf(MathHelper.max(rotationAngle, (float) MathHelper.max(axisRenderer.getLabelRotation(), (rotation.getPerspective() & 0xFF) / 2))), 13);
                    finalRot = MathHelper.abs(rotA) > MathHelper.abs(rotB) ? rotA : rotB;
                }

                // Rotated labels are measured on a 1×1 bitmap context, which is disposed straight
                // after, to get their unrotated text size.
                if (finalRot != 0) {
                    PointF2 labelDrawPt = labelRect.getLocation().copy();
                    SizeF2 labelSizeF = new SizeF2();
                    RasterBitmap bitmap = new RasterBitmap(1, 1);
                    try {
                        RenderContext2 renderContext = RenderContext2.forImage(bitmap);
                        try {
                            new StringFormat2(StringFormat2.getGenericTypographic()).setLanguageId(3);
                            renderContext.measureTextInRect(labelText, axisRenderer.getScaledTextStyle(), labelDrawPt.copy(), new StringFormat2(StringFormat2.getGenericTypographic())).copyInto(labelSizeF);
                        } finally {
                            if (renderContext != null) {
                                renderContext.dispose();
                            }
                        }
                    } finally {
                        if (bitmap != null) {
                            bitmap.dispose();
                        }
                    }

                    double radians = MathHelper.abs(finalRot) / 180.0 * 3.141592653589793;
                    // This is the horizontal extent of the rotated text box, w·cos + h·sin. A 100
                    // × 20 label at 30 degrees spans about 86.6 + 10 = 96.6.
                    float labelW = (float) (labelSizeF.getWidth() * MathHelper.cos(radians) + labelSizeF.getHeight() * MathHelper.sin(radians));
                    float drawW = labelSizeF.getWidth();
                    float drawH = labelSizeF.getHeight();
                    float drawX = labelDrawPt.getX();
                    float drawY = labelDrawPt.getY();
                    // Only axis position code 0 moves the box. Positive angles other than 90 end
                    // the text at the cell centre, 90 centres it, and negative angles start it at
                    // the centre.
                    if (axisRenderer.getAxis().getPosition() == 0) {
                        if (finalRot > 0) {
                            if (finalRot == 90 || finalRot == -90) {
                                drawX = labelDrawPt.getX() + cellWidth / 2.0F - labelW / 2.0F;
                            } else {
                                drawX = labelDrawPt.getX() + cellWidth / 2.0F - labelW;
                            }
                        } else if (finalRot == 0) {
                            drawX = labelDrawPt.getX() + cellWidth / 2.0F - labelW / 2.0F;
                        } else {
                            drawX = labelDrawPt.getX() + cellWidth / 2.0F;
                        }
                    }

                    int justifyMode = 1;
                    if (finalRot > 0) {
                        justifyMode = 2;
                    } else if (finalRot < 0) {
                        justifyMode = 0;
                    }

                    LabelDrawer.drawLabel(new RectangleF2(new PointF2(drawX, drawY), new SizeF2(drawW, drawH)), labelText, finalRot, axisRenderer.getTextStyle(), labelColor.getStyle(), justifyMode, 2, rc, totalDepth);
                } else {
                    LabelDrawer.drawLabel((RectangleF2.fromBounds(Rectangle2.fromRectangleF(labelRect.copyRect()))).copyRect(), labelText, finalRot, axisRenderer.getTextStyle(), labelColor.getStyle(), 1, 2, rc, totalDepth);
                }
            }
        }

        // The cross offset passes as BP, so drawWallTicks can place the ticks on the crossing
        // line.
        drawWallTicks(scrollOffset, entryCount, axisRenderer, totalDepth);
        List[] levels = rc.getCategoryLevels();
        float currentY = start.getY();
        int levelAlign = 1;
        // Multi-level labels need category levels, category nodes and visible tick labels.
        if (levels != null && levels.length > 0 && roots.size() > 0 && axisRenderer.getAxis().getTickLabelPosition() != 3) {
            float levelStartX;
            if (!axisRenderer.getAxis().isPlotOrderReversed()) {
                levelStartX = start.getX();
            } else {
                levelStartX = end.getX();
            }

            // The levels start below the base by one label height per level, plus one more, plus
            // topMargin. For a label height of 12, 2 levels and a topMargin of 8, that is 44.
            float levelStartY = currentY + labelHeight * (levels.length + 1) + axisRenderer.topMargin;
            float levelBaseY = currentY;
            // goDown is passed as atTop = false, so each level is drawn above yPos and the next
            // level moves towards smaller Y.
            boolean goDown = false;
            if (start.getY() == end.getY()) {
                drawMultiLevelLabels(levels, levelStartX, levelStartY, labelHeight, goDown, cellWidth, levelAlign, levelBaseY, plotBoundsPixel.copy(), isHorizontal, axisRenderer, totalDepth);
            }
        }
    }

    /** Draws tiered category labels with hierarchy spanning multiple levels. */
    static void drawMultiLevelLabels(List<CategoryTreeNode>[] levels, float startX, float startY, float spacing, boolean atTop, double unitWidth, int alignment, float plotTop, Rectangle2 plotBoundsPixel, boolean isHorizontal, AxisRenderer2 axisRenderer, float totalDepth) {
        // levelDepth stays 0, so every level is measured with the same depth argument.
        int levelDepth = 0;
        float yPos = startY;
        for (int lvlIdx = 0; lvlIdx < levels.length; ++lvlIdx) {
            List levelEntries = levels[lvlIdx];
            SizeF2 levelSpace = new SizeF2(0.0f, 0.0f);
            // The space for each label is an equal share of the plot length along the axis, and
            // half the plot size across it.
            if (isHorizontal) {
                levelSpace.setWidth((float) plotBoundsPixel.getWidth() / levelEntries.size());
                levelSpace.setHeight(plotBoundsPixel.getHeight() * 0.5f);
            } else {
                levelSpace.setHeight((float) plotBoundsPixel.getHeight() / levelEntries.size());
                levelSpace.setWidth(plotBoundsPixel.getWidth() * 0.5f);
            }

            // One size is measured for the whole level and used for every node in it. Labels in a
            // level therefore share one width and height.
            Size2 labelsSize = AxisLabelLayout2.measureLabelList(levelEntries, levelDepth, levelSpace.copy(), axisRenderer).toSize();
            float xPos = startX;
            for (int i = 0; i < levelEntries.size(); ++i) {
                CategoryTreeNode node = (CategoryTreeNode) levelEntries.get_Item(i);
                String nodeText = NumberFormatter2.formatValue(node.getValue(), node.getText(), node.isLast());
                // A node spans its leaf count times the unit width. Three leaves at 75 give 225.
                float nodeWidth = (float) (AxisLabelLayout2.countLeafItems(node) * unitWidth);
                float drawX;
                // The label is centred on the node's span. In reversed order the span runs from
                // xPos towards smaller X.
                if (!axisRenderer.getAxis().isPlotOrderReversed()) {
                    drawX = xPos + nodeWidth / 2.0F - labelsSize.getWidth() / 2.0F;
                } else {
                    drawX = xPos - nodeWidth / 2.0F - labelsSize.getWidth() / 2.0F;
                }

                float drawY = atTop ? yPos : yPos - labelsSize.getHeight();
                LabelDrawer.drawLabel((RectangleF2.fromBounds(Rectangle2.fromRectangleF(new RectangleF2(drawX, drawY, labelsSize.getWidth(), labelsSize.getHeight()).copyRect()))).copyRect(), nodeText, axisRenderer.getLabelRotation(), axisRenderer.getTextStyle(), axisRenderer.getBaseTextStyle().getColor(), 1, alignment, axisRenderer.getChartContext(), totalDepth);
                GraphicsPath2 draw = new GraphicsPath2();
                try {
                    // A separator runs from plotTop to the level's Y at the start of each node.
                    draw.addLine(xPos, plotTop, xPos, yPos);
                    axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                } finally {
                    if (draw != null) {
                        draw.dispose();
                    }
                }

                if (axisRenderer.getAxis().getMajorTickMark() != 2) {
                    advanceLabelPosition(node.getChildren(), xPos, unitWidth, axisRenderer);
                }

                if (!axisRenderer.getAxis().isPlotOrderReversed()) {
                    xPos += nodeWidth;
                } else {
                    xPos -= nodeWidth;
                }
            }

            // After the last node, xPos sits at the end of the level's span, and one more
            // separator closes it.
            GraphicsPath2 draw2 = new GraphicsPath2();
            try {
                draw2.addLine(xPos, plotTop, xPos, yPos);
                axisRenderer.drawAxis(draw2, 0.0f, totalDepth);
            } finally {
                if (draw2 != null) {
                    draw2.dispose();
                }
            }

            // Each level moves by the spacing plus that level's measured label height.
            if (atTop) {
                yPos += spacing + labelsSize.getHeight();
            } else {
                yPos -= spacing + labelsSize.getHeight();
            }
        }
    }

    /** Sums the widths of the child nodes; the result is not used. */
    private static void advanceLabelPosition(final List<CategoryTreeNode> children, final float xStart, final double unitWidth, final AxisRenderer2 axisRenderer) {
        float result = xStart;
        for (int i = 0; i < children.size(); ++i) {
            // Child widths use the same leaf-count rule as the node widths in
            // drawMultiLevelLabels.
            float width = (float) (AxisLabelLayout2.countLeafItems(children.get_Item(i)) * unitWidth);
            if (!axisRenderer.getAxis().isPlotOrderReversed()) {
                result += width;
            } else {
                result -= width;
            }
        }
    }

    /** Draws the major and minor tick marks along the category axis. */
    private static void drawWallTicks(float BP, int entryCount, AxisRenderer2 axisRenderer, float totalDepth) {
        ChartLayout rc = axisRenderer.getChartContext();
        // Nothing is drawn when both tick codes are 2 or when the axis is hidden.
        if (axisRenderer.getAxis().getMajorTickMark() == 2 && axisRenderer.getAxis().getMinorTickMark() == 2) {
            return;
        }

        if (!axisRenderer.getAxis().isVisible()) {
            return;
        }

        float rotationAngle = rc.getChart().getRotation3D().getRotationX();
        float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer.getScaledTextStyle().getFontSize());
        float minorSpacing = AxisLabelLayout2.getMinorSpacing(axisRenderer.getScaledTextStyle().getFontSize());
        boolean atEdge = axisRenderer.isBetweenCategories() || axisRenderer.getChartContext().getChart().hasDataTable();
        PointF2.empty.copy();
        // Axis type 4 throws instead of drawing.
        if (axisRenderer.getAxisType() == 4) {
            throw new NotImplementedException("axisRenderContext.AxisType == ChartAxisType.Series");
        }

        PointF2 pt = new PointF2(rc.getSeriesWall().getLeft(), rc.getSeriesWall().getTop());
        int cellCount;
        // This cell count must match drawCategoryAxis so that the ticks line up with the label
        // cells.
        if (atEdge) {
            cellCount = entryCount;
        } else {
            cellCount = entryCount - 1;
            if (cellCount == 0) {
                cellCount = 1;
            }
        }

        // With negative X rotation, a positive offset is dropped to zero. The ticks then sit on
        // the wall's top line and the outer loop runs once.
        if (rotationAngle < 0.0F && BP > 0.0F) {
            pt.setY(pt.getY() - BP);
            BP = 0.0F;
        }

        new PointF2();
        new PointF2();
        PointF2 lineStart;
        PointF2 lineEnd;
        if (!axisRenderer.getAxis().isPlotOrderReversed()) {
            lineStart = new PointF2(rc.getSeriesWall().getLeft(), rc.getSeriesWall().getTop() - BP);
            lineEnd = new PointF2(rc.getSeriesWall().getLeft() + rc.getSeriesWall().getWidth(), rc.getSeriesWall().getTop() - BP);
        } else {
            lineStart = new PointF2(rc.getSeriesWall().getLeft(), rc.getSeriesWall().getTop() - BP);
            lineEnd = new PointF2(rc.getSeriesWall().getLeft(), rc.getSeriesWall().getTop() - BP);
        }

        // This is the per-cell step along the line. A width of 300 with 3 cells gives offStepX =
        // 100 and offStepY = 0.
        float offStepX = (lineEnd.getX() - lineStart.getX()) / cellCount;
        float offStepY = (lineEnd.getY() - lineStart.getY()) / cellCount;
        // A zero step would keep curX fixed and the inner loops would never end, so the method
        // returns early.
        if (offStepX == 0.0F && offStepY == 0.0F) {
            return;
        }

        // The loop ends after a pass in which BP is not positive. A positive BP gives one more
        // pass after BP is reset to zero.
        while (BP >= 0.0F) {
            boolean drawMajorAbove = false;
            boolean drawMajorBelow = false;
            // Code 0 draws both sides. Codes 1 and 3 pick one side, and the choice flips with the
            // sign of the X rotation. "Above" means towards smaller Y.
            switch (axisRenderer.getAxis().getMajorTickMark()) {
                case 0:
                    drawMajorAbove = true;
                    drawMajorBelow = true;
                    break;
                case 1:
                    if (rotationAngle >= 0.0F) {
                        drawMajorAbove = true;
                        break;
                    }

                    drawMajorBelow = true;
                    break;
                case 3:
                    if (rotationAngle >= 0.0F) {
                        drawMajorBelow = true;
                        break;
                    }

                    drawMajorAbove = true;
                    break;
                default:
                    break;
            }

            float curX = lineStart.getX();
            float curY = lineStart.getY();

            // A tick is drawn while curX lies between the ends in either direction. Matching the
            // floor of either end also lets float drift at the last tick through. With a step of
            // 100 and a spacing of 1, ticks land at 0, 100, 200 and 300; a spacing of 2 gives 0
            // and 200.
            while ((lineStart.getX() <= curX && curX <= lineEnd.getX()) || (lineStart.getX() >= curX && curX >= lineEnd.getX()) || MathHelper.floor(curX) == MathHelper.floor(lineStart.getX()) || MathHelper.floor(curX) == MathHelper.floor(lineEnd.getX())) {
                if (drawMajorAbove) {
                    GraphicsPath2 draw = new GraphicsPath2();
                    try {
                        draw.addLine(curX, curY - majorSpacing, curX, curY);
                        axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                    } finally {
                        if (draw != null) {
                            draw.dispose();
                        }
                    }
                }

                if (drawMajorBelow) {
                    GraphicsPath2 draw = new GraphicsPath2();
                    try {
                        draw.addLine(curX, curY, curX, curY + majorSpacing);
                        axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                    } finally {
                        if (draw != null) {
                            draw.dispose();
                        }
                    }
                }

                curX += axisRenderer.getTickMarkSpacing() * offStepX;
                curY += axisRenderer.getTickMarkSpacing() * offStepY;
            }

            boolean drawMinorAbove = false;
            boolean drawMinorBelow = false;
            switch (axisRenderer.getAxis().getMinorTickMark()) {
                case 0:
                    drawMinorAbove = true;
                    drawMinorBelow = true;
                    break;
                case 1:
                    if (rotationAngle >= 0.0F) {
                        drawMinorAbove = true;
                        break;
                    }

                    drawMinorBelow = true;
                    break;
                case 3:
                    if (rotationAngle >= 0.0F) {
                        drawMinorBelow = true;
                        break;
                    }

                    drawMinorAbove = true;
                    break;
                default:
                    break;
            }

            // Minor ticks start half a tick interval in, so they fall between majors: at 50, 150
            // and 250 for the example above.
            curX = lineStart.getX() + axisRenderer.getTickMarkSpacing() * offStepX / 2.0F;
            curY = lineStart.getY() + axisRenderer.getTickMarkSpacing() * offStepY / 2.0F;

            while ((lineStart.getX() <= curX && curX <= lineEnd.getX()) || (lineStart.getX() >= curX && curX >= lineEnd.getX()) || MathHelper.floor(curX) == MathHelper.floor(lineStart.getX()) || MathHelper.floor(curX) == MathHelper.floor(lineEnd.getX())) {
                if (drawMinorAbove) {
                    GraphicsPath2 draw = new GraphicsPath2();
                    try {
                        draw.addLine(curX, curY - minorSpacing, curX, curY);
                        axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                    } finally {
                        if (draw != null) {
                            draw.dispose();
                        }
                    }
                }

                if (drawMinorBelow) {
                    GraphicsPath2 draw = new GraphicsPath2();
                    try {
                        draw.addLine(curX, curY, curX, curY + minorSpacing);
                        axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                    } finally {
                        if (draw != null) {
                            draw.dispose();
                        }
                    }
                }

                // When major ticks are off (code 2), an extra minor tick is placed half an
                // interval ahead, at each major position. For curX = 50 that is 100. Its Y is
                // checked against the line's range.
                if (axisRenderer.getAxis().getMajorTickMark() == 2) {
                    float plusX = curX + axisRenderer.getTickMarkSpacing() * offStepX / 2.0F;
                    float plusY = curY + axisRenderer.getTickMarkSpacing() * offStepY / 2.0F;
                    if (((lineStart.getY() <= plusY && plusY <= lineEnd.getY()) || (lineStart.getY() >= plusY && plusY >= lineEnd.getY()) || MathHelper.floor(plusY) == MathHelper.floor(lineStart.getY()) || MathHelper.floor(plusY) == MathHelper.floor(lineEnd.getY()))) {
                        if (drawMinorAbove) {
                            GraphicsPath2 draw = new GraphicsPath2();
                            try {
                                draw.addLine(plusX, plusY - minorSpacing, plusX, plusY);
                                axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                            } finally {
                                if (draw != null) {
                                    draw.dispose();
                                }
                            }
                        }

                        if (drawMinorBelow) {
                            GraphicsPath2 draw = new GraphicsPath2();
                            try {
                                draw.addLine(plusX, plusY, plusX, plusY + minorSpacing);
                                axisRenderer.drawAxis(draw, 0.0F, totalDepth);
                            } finally {
                                if (draw != null) {
                                    draw.dispose();
                                }
                            }
                        }
                    }

                    // curX and curY are restored to their values before the extra tick, so the
                    // regular step below still advances one full interval.
                    curX = plusX - axisRenderer.getTickMarkSpacing() * offStepX / 2.0F;
                    curY = plusY - axisRenderer.getTickMarkSpacing() * offStepY / 2.0F;
                }

                curX += axisRenderer.getTickMarkSpacing() * offStepX;
                curY += axisRenderer.getTickMarkSpacing() * offStepY;
            }

            if (!(BP > 0.0F)) {
                break;
            }

            pt.setY(pt.getY() - BP);
            BP = 0.0F;
        }
    }
}
