package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Lays out a pie series next to its secondary plot, together with the series labels
 * and the series lines.
 */
class PieChartLayout4 extends PieSliceLayout {
    /**
     * Layout code for the pie series.
     */
    private final PieChartLayout2 pieSeries;

    /**
     * Layout code for the series labels.
     */
    private final LabelLayout seriesLabels;

    /**
     * Layout code for the series lines.
     */
    private SeriesLinesLayout seriesLines;

    /**
     * Initializes a new instance of <c>PieChartLayout4</c>.
     * 
     * @param adapter
     *            The series adapter.
     */
    public PieChartLayout4(ChartSeriesAdapter adapter) {
        // Lays out the pie as a square on the left, then a gap, then a label column twice as tall
        // as it is wide.
        super(adapter);
        adapter.getSeries().getType();

        // Series slices.
        this.pieSeries = new PieChartLayout2(isEffectivelyVisible(), adapter.getSeries(), clearFlags());
        // Guarded because the series may have no slices. Only the first slice is forced visible.
        if (pieSeries.clearFlags().length > 0) {
            this.pieSeries.clearFlags()[0].setVisible(true);
        }

        // Series labels and series lines.
        this.seriesLabels = new LabelLayout(getDescendantsSorted());
        this.seriesLabels.setTotal(getTotal());

        // Series lines are built only when the series requests them and there are labels for them
        // to connect.
        if (adapter.getSeries().hasSeriesLines() && !seriesLabels.isEmpty()) {
            this.seriesLines = new SeriesLinesLayout(adapter);
            addChild(seriesLines);
        }

        addChild(pieSeries);
        addChild(seriesLabels);
    }

    /**
     * Lays out the pie, the labels and the series lines within the given bounds.
     * 
     * @param textState
     *            The bounds to lay out in.
     */
    @Override
    protected void onStateChanged(TextEvent textState)
    {
        LayoutBounds2 textRootBounds = (LayoutBounds2) textState;

        // The single-element arrays act as output parameters for computeSliceBounds.
        LayoutBounds2[] chartBounds = { null };
        LayoutBounds2[] labelBounds = { null };
        computeSliceBounds(textRootBounds, chartBounds, labelBounds);

        pieSeries.layoutLabels(chartBounds[0]);
        seriesLabels.layoutLabels(labelBounds[0]);

        if (seriesLines != null) {
            seriesLines.layoutLines(textRootBounds);
        }
    }

    /**
     * Moves the pie and the labels relative to the given bounds and updates the series lines.
     * 
     * @param position
     *            The bounds to position in.
     */
    @Override
    protected void onPositionChanged(TextEvent position)
    {
        LayoutBounds2 textRootBounds = (LayoutBounds2) position;

        LayoutBounds2[] chartBounds = { null };
        LayoutBounds2[] labelBounds = { null };
        computeSliceBounds(textRootBounds, chartBounds, labelBounds);

        // Offsets are relative to the root bounds origin, not absolute positions.
        pieSeries.setOffsetX(chartBounds[0].getX() - textRootBounds.getX());
        pieSeries.setOffsetY(chartBounds[0].getY() - textRootBounds.getY());
        pieSeries.markDirty();

        seriesLabels.setOffsetX(labelBounds[0].getX() - textRootBounds.getX());
        seriesLabels.setOffsetY(labelBounds[0].getY() - textRootBounds.getY());
        seriesLabels.markDirty();

        if (seriesLines != null && !seriesLabels.isEmpty()) {
            PointF2 chartUpperLeft = new PointF2();
            PointF2 labelUpperLeft = new PointF2();
            PointF2[] chartCorner = { chartUpperLeft };
            PointF2[] labelCorner = { labelUpperLeft };
            computePointBounds(pieSeries.clearFlags()[0], chartCorner, labelCorner);
            // copy the computed corners back into the local points
            chartCorner[0].copyTo(chartUpperLeft);
            labelCorner[0].copyTo(labelUpperLeft);

            PointF2 labelUpperRight = new PointF2(seriesLabels.getLeft(), seriesLabels.getTop());
            PointF2 labelLowerRight = new PointF2(seriesLabels.getLeft(), seriesLabels.getTop() + seriesLabels.getHeight());

            seriesLines.copyCorners(chartUpperLeft.toPoint(), labelUpperLeft.toPoint(),
                    labelUpperRight.toPoint(), labelLowerRight.toPoint());
            seriesLines.markDirty();
        }
    }

    private void computeSliceBounds(LayoutBounds2 rootBounds, LayoutBounds2[] chartBounds, LayoutBounds2[] labelBounds) {
        float widthAdjustment = 1.0f;
        // Widths are shares of one unit s: the pie 1, the gap gapWidth/400 and the labels
        // secondPieSize/200. For example, a gap width of 100 and a size of 75 in width 330 give s
        // = 330/1.625 ≈ 203.08, with the pie at 203.08, the gap at 50.77 and the labels at 76.15
        // wide by 152.31 tall.
        float pieSizeAdjustment = getAdapter().getSeries().getGapWidth() / 400.0f;
        // The mask reads the size as unsigned 16-bit, in the range 0..65535.
        float secondPieSizeAdjustment = (getAdapter().getSeries().getSecondPieSize() & 65535) / 200.0f;

        float s = rootBounds.getWidth() / (widthAdjustment + pieSizeAdjustment + secondPieSizeAdjustment);

        float pieWidth = s * widthAdjustment;
        float sumaryLabelsWidth = s * secondPieSizeAdjustment;
        float sumaryLabelsHeight = sumaryLabelsWidth * 2;

        float height = rootBounds.getHeight();
        // When the height is too small, s is scaled so that the smaller of the pie width and the
        // label height equals the height. For example, height 100 with min(203.08, 152.31) gives s
        // ≈ 133.33, a pie of 133.33 and a label height of 100.
        if (height < MathHelper.min(pieWidth, sumaryLabelsHeight)) {
            s = height / MathHelper.min(pieWidth, sumaryLabelsHeight) * s;

            pieWidth = s * widthAdjustment;
            sumaryLabelsWidth = s * secondPieSizeAdjustment;
            sumaryLabelsHeight = sumaryLabelsWidth * 2;
        }

        float horSpaceBetweenElements = s * pieSizeAdjustment;

        float widthAllElements = pieWidth + sumaryLabelsWidth + horSpaceBetweenElements;
        // Leftover width is split evenly on both sides. Without scaling the elements fill the
        // width exactly, so the start equals the root X.
        float leftStartPo = rootBounds.getX() + (rootBounds.getWidth() - widthAllElements) / 2;

        // The pie is square and vertically centred, and the labels are centred the same way next
        // to the gap.
        chartBounds[0] = new LayoutBounds2(pieWidth, pieWidth, leftStartPo, rootBounds.getY() + (rootBounds.getHeight() - pieWidth) / 2);
        labelBounds[0] = new LayoutBounds2(sumaryLabelsWidth, sumaryLabelsHeight, (leftStartPo + chartBounds[0].getWidth() + horSpaceBetweenElements), rootBounds.getY() + ((rootBounds.getHeight() - sumaryLabelsHeight) / 2));
    }
}
