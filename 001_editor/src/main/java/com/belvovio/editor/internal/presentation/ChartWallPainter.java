/*
 * Strokes the three-dimensional border lines of a chart wall: short axis ticks plus the wall's
 * vertical and top edges. It first turns the wall's line format into a line style, and stops early
 * when there is no wall or the style is invisible. It then derives two shift offsets: dx from the
 * wall depth, and dy from the series-row depth when the axes are not right-angled. Every stroke is
 * a one-line GraphicsPath handed to the chart renderer with its own copy of the bounds rectangle
 * and one of those shifts. Which strokes appear depends on the chart type, the right-angle-axes
 * setting and axis visibility.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.globalization.MathHelper;

class ChartWallPainter extends ChartWallRenderContext {
    public ChartWallPainter(ChartLayout layout, IChartWall wall) {
        super(layout, wall);
    }

    @Override
    void drawBorder3D() {
        if (wall == null)
            return;

        // Only the floor wall takes a color from the chart through w9((byte) 0); every other wall
        // starts from Color.EMPTY before the pen is built.
        Color clr = wall == chart.getChart().getFloor() ? chart.getChart().w9((byte) 0) : Color.EMPTY;
        clr = clr.copy();
        IFormat fmt = wall.getFormat();
        LineFormat borderFmt = (LineFormat) fmt.getLine();

        GraphicsPath gpRectBorder = new GraphicsPath();
        RectangleF rect = new RectangleF(getInnerLeft(), getInnerTop(), getInnerRight() - getInnerLeft(), getInnerBottom() - getInnerTop());
        gpRectBorder.addRectanglePath(rect);

        LineStyle lineStyle = SenderPhoneWorkField.createLinePen(clr.copy(), borderFmt, chart, 0.5F);

        if (!lineStyle.isVisible())
            return;

        // Every shifted stroke moves by the negative wall depth on x; dy stays 0 unless the axes
        // are not right-angled.
        float dx = -getDepth();
        float dy = 0;

        RectangleF rectFReg = chart.getBounds().copyRect();
        // Worked example: a depth offset of 20 with a depth percent of 100 gives a spacing of 20,
        // and a gap depth of 150 adds 30, so dy = -50. Masking with 0xffff reads both percentages
        // as unsigned 16-bit values. The gap depth comes from the first series, so at least one
        // series must exist on this path.
        if (!chart.getChart().getRotation3D().getRightAngleAxes()) {
            // depth of one series row, extended by the gap depth
            float seriesSpacing = chart.getSeriesWall().computeDepthOffset()
                    * ((chart.getChart().getRotation3D().getDepthPercents() & 0xffff) / 100f);

            dy = -(seriesSpacing + seriesSpacing * ((chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth()
                    & 0xffff) / 100f));

            // Refills the same rectangle from the chart bounds, so rectFReg keeps its identity,
            // and each renderText call below still receives its own copyRect().
            chart.getBounds().copyTo(rectFReg);
        }

        ShapeRenderer7 renderer = chart.getRenderer();

        // length of the short axis strokes, at least half a point
        float height = (float) MathHelper.max(0.5, lineStyle.getWidth());
        // Depth-axis chart types get two ticks, running from the top-left and bottom-right inner
        // corners and shifted by dx and dy, and then both vertical edges. Tick length is the line
        // width but at least 0.5: a width of 0.2 gives 0.5, a width of 2 gives 2.
        if (ChartCheck.isDepthAxisType(chart.getChart().getType())) {
            GraphicsPath gpAxis = new GraphicsPath();
            gpAxis.addLine(getInnerLeft(), getInnerTop(), getInnerLeft(), getInnerTop() + height);
            renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, dx, dy);

            gpAxis = new GraphicsPath();
            gpAxis.addLine(getInnerRight(), getInnerBottom(), getInnerRight(), getInnerBottom() + height);
            renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, dx, dy);

            // With right-angled axes dy is still 0, so the left edge is shifted by the full depth
            // and the right edge not at all. Otherwise the left edge stays in place and the right
            // edge takes dy.
            if (chart.getChart().getRotation3D().getRightAngleAxes()) {
                gpAxis = new GraphicsPath();
                gpAxis.addLine(getInnerLeft(), getInnerTop(), getInnerLeft(), getInnerBottom());
                renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, 0, getDepth());

                gpAxis = new GraphicsPath();
                gpAxis.addLine(getInnerRight(), getInnerTop(), getInnerRight(), getInnerBottom());
                renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, 0, dy);
            } else {
                gpAxis = new GraphicsPath();
                gpAxis.addLine(getInnerLeft(), getInnerTop(), getInnerLeft(), getInnerBottom());
                renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, 0, 0);

                gpAxis = new GraphicsPath();
                gpAxis.addLine(getInnerRight(), getInnerTop(), getInnerRight(), getInnerBottom());
                renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, 0, dy);
            }
        } else {
            // Other chart types offset the top coordinate by 0.1 from the inner top, and both the
            // left tick and the top edge start from that value.
            float y1 = getInnerTop() + 0.1f;
            float y2 = getInnerBottom();
            float x1 = getInnerLeft();
            float x2 = getInnerRight();

            // The left tick is drawn only when a primary cross axis exists and is visible; the
            // finally block disposes the path even if rendering throws.
            if (chart.getPrimaryCrossAxis() != null && chart.getPrimaryCrossAxis().getAxis().isVisible()) {
                GraphicsPath gpAxis = new GraphicsPath();
                try {
                    gpAxis.addLine(x1, y1, x1, y1 + height);
                    renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, dx, dy);
                } finally {
                    if (gpAxis != null) {
                        gpAxis.dispose();
                    }
                }
            }

            GraphicsPath gpAxis = new GraphicsPath();
            try {
                // The right tick runs from height past the bottom edge back to the bottom edge,
                // and is drawn whatever the axis visibility.
                gpAxis.addLine(x2, y2 + height, x2, y2);
                renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxis, dx, dy);
            } finally {
                if (gpAxis != null) {
                    gpAxis.dispose();
                }
            }

            // The top edge is drawn with the dy shift only when there is no cross axis or its
            // major gridlines are off. It is drawn again when the primary axis is missing or
            // hidden: shifted by the depth with right-angled axes, unshifted otherwise.
            if (chart.getChart().getRotation3D().getRightAngleAxes()) {
                GraphicsPath gpAxisBorder = new GraphicsPath();
                gpAxisBorder.addLine(x1, y1, x2, y1);

                if (chart.getPrimaryCrossAxis() == null || !chart.getPrimaryCrossAxis().getAxis().getShowMajorGridLines()) {
                    renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxisBorder, 0, dy);
                }

                if (chart.getPrimaryAxis() == null || !chart.getPrimaryAxis().getAxis().isVisible()) {
                    renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxisBorder, 0, getDepth());
                }
            } else {

                GraphicsPath gpAxisBorder = new GraphicsPath();
                gpAxisBorder.addLine(x1, y1, x2, y1);

                if (chart.getPrimaryCrossAxis() == null || !chart.getPrimaryCrossAxis().getAxis().getShowMajorGridLines()) {
                    renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxisBorder, 0, dy);
                }

                if (chart.getPrimaryAxis() == null || !chart.getPrimaryAxis().getAxis().isVisible()) {
                    renderer.renderText(rectFReg.copyRect(), null, lineStyle, gpAxisBorder, 0, 0);
                }

            }
        }
    }

}
