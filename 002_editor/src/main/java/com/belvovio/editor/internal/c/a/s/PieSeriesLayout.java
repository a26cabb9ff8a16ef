/*
 * Lays out a pie chart whose pie is paired with a second, smaller plot of slices, and optionally
 * the series lines that join them. The constructor builds the main pie, the second plot and, when
 * needed, the series lines as children. arrangeSeries and updateSeriesLines both call
 * computeSliceBounds on the same plot area, so the two plots land in the same rectangles each
 * time. updateSeriesLines positions and lays out both plots before it reads slice edge points,
 * then passes those points to the series lines.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.geometry.LinePoint;

class PieSeriesLayout extends SeriesLayoutBase {

    private final PieSeriesElement pieSeries;

    private final PieSeriesElement slicesSeries;

    private SeriesLinesLayout seriesLines;

    public PieSeriesLayout(SeriesGroupLayout chartLayout) {
        super(chartLayout);
        chartLayout.getSeriesGroup().getType();
        this.pieSeries = new PieSeriesElement(getPrimaryPlotParent(), chartLayout.getSeriesGroup(), getPrimaryPlotFormat());
        // The main pie's first slice is marked combined, and updateSeriesLines later takes the
        // pie-side ends of the series lines from that same slice.
        this.pieSeries.getSlices()[0].setCombined(true);
        this.slicesSeries = new PieSlicesSeries(getSecondaryPlotParent(), chartLayout.getSeriesGroup(), getSecondaryPlotFormat());
        this.slicesSeries.setSettings(getSecondaryPlotSettings());
        // Series lines exist only when the group asks for them and the second plot has content, so
        // seriesLines stays null otherwise and every later use checks for that.
        if (chartLayout.getSeriesGroup().hasSeriesLines() && !slicesSeries.isEmpty()) {
            this.seriesLines = new SeriesLinesLayout(chartLayout);
            addChild(seriesLines);
        }
        addChild(pieSeries);
        addChild(slicesSeries);
    }

    @Override
    protected void arrangeSeries(LayoutRegion plotArea) {
        LayoutRectangle theArea = (LayoutRectangle) plotArea;
        LayoutRectangle[] pieBounds = { null };
        LayoutRectangle[] slicesBounds = { null };

        computeSliceBounds(theArea, pieBounds, slicesBounds);
        LayoutRectangle pieAreaBounds = pieBounds[0];
        LayoutRectangle slicesAreaBounds = slicesBounds[0];
        pieSeries.setBounds(pieAreaBounds);
        slicesSeries.setBounds(slicesAreaBounds);

        if (seriesLines != null) {
            seriesLines.setBounds(theArea);
        }
    }

    @Override
    protected void updateSeriesLines(LayoutRegion plotArea) {
        LayoutRectangle theArea = (LayoutRectangle) plotArea;
        LayoutRectangle[] pieBounds = { null };
        LayoutRectangle[] slicesBounds = { null };

        computeSliceBounds(theArea, pieBounds, slicesBounds);
        LayoutRectangle pieAreaBounds = pieBounds[0];
        LayoutRectangle slicesAreaBounds = slicesBounds[0];

        // Offsets are relative to the plot area's origin, for example a pie rectangle at x 112.5
        // inside an area at x 0 gets offset 112.5.
        pieSeries.setOffsetX(pieAreaBounds.getX() - theArea.getX());
        pieSeries.setOffsetY(pieAreaBounds.getY() - theArea.getY());
        // Each plot is laid out before any edge points are read, because those points come from
        // the slices' computed geometry.
        pieSeries.performLayout();

        slicesSeries.setOffsetX(slicesAreaBounds.getX() - theArea.getX());
        slicesSeries.setOffsetY(slicesAreaBounds.getY() - theArea.getY());
        slicesSeries.performLayout();

        if (seriesLines != null && !slicesSeries.isEmpty()) {
            LinePoint pieLeft = new LinePoint();
            LinePoint pieRight = new LinePoint();
            // The single-element arrays act as out parameters, and the results are read back from
            // them after the call.
            LinePoint[] tmp1 = { pieLeft };
            LinePoint[] tmp2 = { pieRight };
            getSliceEdgePoints(pieSeries.getSlices()[0], tmp1, tmp2);
            tmp1[0].copyTo(pieLeft);
            tmp2[0].copyTo(pieRight);

            // Find the slices of the second plot that cross the top (90) and bottom (270) angles.
            PieSlice sliceOnLeft = null;
            PieSlice sliceOnRight = null;
            // With one slice or fewer, that slice serves both sides, since it is the whole second
            // plot.
            if (slicesSeries.getSlices().length > 1) {
                for (PieSlice slice : slicesSeries.getSlices()) {
                    double angleLeft = slice.getStartAngle();
                    double angleRight = slice.getStartAngle() + slice.getSweepAngle();
                    if (sliceOnLeft == null) {
                        // Strict comparisons mean a slice that starts or ends exactly at 90 or 270
                        // is not picked. For example, start 30 and sweep 100 give 30 to 130 and
                        // cross 90; a wrapping slice from 300 with sweep 160 ends at 460, and 460
                        // % 360 = 100 > 90, so it is picked too.
                        if (angleRight < 360 && angleLeft < 90 && angleRight > 90) {
                            sliceOnLeft = slice;
                        }
                        else if (angleRight > 360 && angleRight % 360 > 90) {
                            sliceOnLeft = slice;
                        }
                    }

                    if (sliceOnRight == null) {
                        if (angleLeft < 270 && angleRight > 270) {
                            sliceOnRight = slice;
                        }
                    }
                }
            }
            else {
                PieSlice singleSlice = slicesSeries.getSlices()[0];
                sliceOnRight = sliceOnLeft = singleSlice;
            }

            LinePoint chartLeft = new LinePoint();
            LinePoint chartRight = new LinePoint();
            LinePoint left = new LinePoint();
            // Both chart points start as copies of EMPTY and keep that value if no slice crosses
            // the matching angle; left only receives the edge that is not used.
            LinePoint right = LinePoint.EMPTY.copy();
            right.copyTo(chartRight);
            right.copyTo(chartLeft);
            if (sliceOnLeft != null) {
                LinePoint[] tl = { left };
                LinePoint[] tr = { chartRight };
                getSliceEdgePoints(sliceOnLeft, tl, tr);
                tl[0].copyTo(left);
                tr[0].copyTo(chartRight);
            }

            if (sliceOnRight != null) {
                LinePoint[] tl = { chartLeft };
                LinePoint[] tr = { left };
                getSliceEdgePoints(sliceOnRight, tl, tr);
                tl[0].copyTo(chartLeft);
                tr[0].copyTo(left);
            }

            // The layout gets fresh copies rather than these local points.
            seriesLines.setPoints(pieLeft.copy(), pieRight.copy(), chartLeft.copy(), chartRight.copy());
            seriesLines.performLayout();
        }
    }

    // Splits the area horizontally into the main pie, the gap and the second plot, centred in the area.
    private void computeSliceBounds(LayoutRectangle bounds, LayoutRectangle[] pieBounds, LayoutRectangle[] slicesBounds) {
        // The pie counts as 1 unit, the gap as gap width / 200 units and the second plot as
        // second-pie size / 100 units, using only the low 16 bits of that size. For example, gap
        // 100 and size 75 on a 450-wide area give 0.5 and 0.75, so one unit is 200, the pie is
        // 200, the gap 100 and the second plot 150.
        float pieScaleFactor = 1f;
        float intervalScaleFactor = getLayout().getSeriesGroup().getGapWidth() / 200f;
        float slicesScaleFactor = (getLayout().getSeriesGroup().getSecondPieSize() & 0xFFFF) / 100f;
        float sliceSize = bounds.getWidth() / (pieScaleFactor + intervalScaleFactor + slicesScaleFactor);
        float pieSize = pieScaleFactor * sliceSize;
        float slicesSize = slicesScaleFactor * sliceSize;

        float availableH = bounds.getHeight();
        // If the pie is taller than the area, every size shrinks by the same ratio. With height
        // 100 in the example, the unit becomes 100, the pie 100, the second plot 75 and the gap
        // 50, and left is x + (450 - 100 - 50 - 75) / 2 = x + 112.5.
        if (availableH < pieSize) {
            sliceSize *= availableH / pieSize;
            pieSize = pieScaleFactor * sliceSize;
            slicesSize = slicesScaleFactor * sliceSize;
        }

        float interval = intervalScaleFactor * sliceSize;

        float left = bounds.getX() + (bounds.getWidth() - pieSize - interval - slicesSize) / 2f;
        pieBounds[0] = new LayoutRectangle(pieSize, pieSize, left, bounds.getY() + (bounds.getHeight() - pieSize) / 2f);

        slicesBounds[0] = new LayoutRectangle(slicesSize, slicesSize, left + pieBounds[0].getWidth() + interval, bounds.getY() + (bounds.getHeight() - slicesSize) / 2f);
    }
}
