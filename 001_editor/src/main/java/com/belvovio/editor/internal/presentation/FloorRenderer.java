/*
 * Draws the 3D border of a chart wall as the four edges of its inner rectangle, with a pen of
 * width 1 built from the wall's line format.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

class FloorRenderer extends ChartWallRenderContext {
    public FloorRenderer(ChartLayout chart, IChartWall graphicalFloor) {
        super(chart, graphicalFloor);
    }

    @Override
    void drawBorder3D() {
        if (this.wall == null) {
            return;
        }

        // Only the chart's own floor takes scheme color 0 as the pen's base color; any other wall
        // starts from the empty color.
        Color2 seriesColor = (this.wall == this.chart.getChart().getFloor())
                ? this.chart.getChart().getSchemeColor((byte)0).toColor()
                : Color2.Empty.toColor();
        LineFormat line = (LineFormat) this.wall.getFormat().getLine();
        LineStyle2 gp = ShapeLineRenderer.createLinePen(seriesColor.toColor(), line, this.chart, 1.0F);
        if (!gp.isVisible()) {
            return;
        }

        float chartX = -this.getDepth();
        float chartY = 0;
        RectangleF2 chartBounds = this.getBounds().copyRect();

        // Without right-angle axes the edges move by the wall depth plus the gap: depth offset 40,
        // depth percent 100 and gap depth 150 give depth 40 and z = -(40 + 60) = -100, with both
        // percents read as unsigned 16-bit values. This branch needs at least one series, because
        // series 0 supplies the gap depth.
        if (!this.chart.getChart().getRotation3D().getRightAngleAxes()) {
            float depth = this.chart.getSeriesWall().computeDepthOffset() *
                    ((this.chart.getChart().getRotation3D().getDepthPercents() & 0xFFFF) / 100.0F);
            float z = -(depth + (depth * ((this.chart.getChart().getChartData()
                    .getSeries()
                    .get_Item(0)
                    .getParentSeriesGroup()
                    .getGapDepth() & 0xFFFF) / 100.0F)));
            this.chart.getBounds().copyTo(chartBounds);
            chartY += z;
        }

        ShapeRenderer7 renderer = this.chart.getRenderer();
        GraphicsPath2 path = new GraphicsPath2();
        // The top, bottom and left edges are each closed as separate figures, so the four lines
        // are not joined into one outline.
        path.addLine(getInnerLeft(), getInnerTop(),
                getInnerRight(), getInnerTop());
        path.closePath();

        path.addLine(getInnerLeft(), getInnerBottom(),
                getInnerRight(), getInnerBottom());
        path.closePath();

        path.addLine(getInnerLeft(), getInnerTop(), getInnerLeft(),
                getInnerBottom());
        path.closePath();

        path.addLine(getInnerRight(), getInnerTop(),
                getInnerRight(), getInnerBottom());
        renderer.renderText(chartBounds.copyRect(), null, gp, path, 0.0F,
                chartY);
    }
}
