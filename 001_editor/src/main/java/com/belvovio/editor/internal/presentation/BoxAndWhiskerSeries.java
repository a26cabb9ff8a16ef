/*
 * Builds and lays out one box-and-whisker chart series. For each statistics point, the constructor
 * creates a box, upper and lower whisker lines, and marker arrays for the point's two point lists.
 * It also creates mean markers, data labels and a mean line when the series enables them, and
 * registers every part. All per-point parts sit in parallel lists and arrays indexed by the point
 * index i. applySize sizes the parts from the bar width, the series count, the gap width and the
 * value scale. applyPosition then places them using the widths applySize gave, so it must run
 * after applySize.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// Represents series of box and whisker plots diagram.
/// </summary>
class BoxAndWhiskerSeries extends ChartSeriesBase {
    /**
     * The value is negative, so it enlarges the width divisor in applySize and makes each series
     * start 1.08 box widths after the previous one in applyPosition. With 3 series the divisor
     * gains 0.08 * 2 = 0.16.
     */
    private float seriesOffset = -0.08f; // Draws boxes in series further part from each other.
    /**
     * One box per statistics point, in point order; the whisker, marker and label collections
     * below use the same index.
     */
    private List<ShadowedTextRenderer> boxes = new List<ShadowedTextRenderer>();
    private List<ConnectorLineDrawer> upperWhiskers = new List<ConnectorLineDrawer>();
    private List<ConnectorLineDrawer> lowerWhiskers = new List<ConnectorLineDrawer>();
    private List<MarkerPainter> meanMarkers = new List<MarkerPainter>();
    /**
     * Entry i holds the markers for point i's getOutlierPoints list, sized to that list.
     */
    private List<DataPointMarkerFormat[]> pointMarkers = new List<DataPointMarkerFormat[]>();
    /**
     * Entry i holds the markers for point i's getInnerPoints list, sized to that list.
     */
    private List<DataPointMarkerFormat[]> outlierMarkers = new List<DataPointMarkerFormat[]>();
    /**
     * Null unless the series shows a mean line; applySize and applyPosition test for null before
     * using it.
     */
    private ChartPointGroup meanLine;
    /**
     * The six label arrays are null unless labels were visible when the series was built; slot i
     * belongs to point i.
     */
    private DataLabelTextBuilder3[] firstLabels;
    private DataLabelTextBuilder3[] secondLabels;
    private DataLabelTextBuilder3[] thirdLabels;
    private DataLabelTextBuilder3[] fourthLabels;
    private DataLabelTextBuilder3[] fifthLabels;
    /**
     * Slots are filled only when mean markers are also shown, so applySize and applyPosition read
     * them under that same extra check.
     */
    private DataLabelTextBuilder3[] meanLabels;

    /// <summary>
    /// Initializes a new instance of the <see cref="BoxAndWhiskerSeries"/> class.
    /// </summary>
    /// <param name="aligner">The aligner.</param>
    /// <param name="itemInfo">The item information.</param>
    BoxAndWhiskerSeries(ItemSequence aligner, ItemInfo2 itemInfo) {
        super(aligner, itemInfo);

        // The point count sizes every label array, so each point has one slot per label kind.
        int index = itemInfo.getSeries().xb().getPointCount();
        if (itemInfo.getSeries().getLabels().isVisible()) {
            this.firstLabels = new DataLabelTextBuilder3[index];
            this.secondLabels = new DataLabelTextBuilder3[index];
            this.thirdLabels = new DataLabelTextBuilder3[index];
            this.fourthLabels = new DataLabelTextBuilder3[index];
            this.meanLabels = new DataLabelTextBuilder3[index];
            this.fifthLabels = new DataLabelTextBuilder3[index];
        }

        for (int i = 0; i < itemInfo.getSeries().xb().getPointCount(); i++) {
            BoxPlotStatistics boxPlotStatistics = getSeriesModel().getSeries().xb().getPoint(i);
            ShadowedTextRenderer boxRectangle = new ShadowedTextRenderer(itemInfo);
            this.boxes.addItem(boxRectangle);
            register(boxRectangle);

            // The flag is true for the upper whisker and false for the lower one, matching the
            // list each line goes into.
            ConnectorLineDrawer upperLine = new ConnectorLineDrawer(true, itemInfo);
            this.upperWhiskers.addItem(upperLine);
            register(upperLine);

            ConnectorLineDrawer lowerLine = new ConnectorLineDrawer(false, itemInfo);
            this.lowerWhiskers.addItem(lowerLine);
            register(lowerLine);
            ChartLayout chartModel = itemInfo.getChart();
            if (itemInfo.getSeries().getShowMeanMarkers()) {
                // Appends one marker per point, so meanMarkers stays index-aligned with boxes
                // whenever mean markers are on.
                addMeanMarker(itemInfo);
                if (itemInfo.getSeries().getLabels().isVisible()) {
                    // The mean label is built from getFirstLabel with index 4. The other labels
                    // map sixth to 0, fifth to 1, fourth to 2, third to 3 and second to 5.
                    DataLabelFormatter data = new DataLabelFormatter((DataLabel) boxPlotStatistics.getFirstLabel(),
                            chartModel);

                    this.meanLabels[i] = new DataLabelTextBuilder3(boxPlotStatistics, data, 4);
                    register(this.meanLabels[i]);
                }
            }

            if (itemInfo.getSeries().getLabels().isVisible()) {
                DataLabelFormatter data = new DataLabelFormatter((DataLabel) boxPlotStatistics.getSixthLabel(),
                        chartModel);
                this.firstLabels[i] = new DataLabelTextBuilder3(boxPlotStatistics, data, 0);
                register(this.firstLabels[i]);

                data = new DataLabelFormatter((DataLabel) boxPlotStatistics.getFifthLabel(), chartModel);
                this.secondLabels[i] = new DataLabelTextBuilder3(boxPlotStatistics, data, 1);
                register(this.secondLabels[i]);

                data = new DataLabelFormatter((DataLabel) boxPlotStatistics.getFourthLabel(), chartModel);
                this.thirdLabels[i] = new DataLabelTextBuilder3(boxPlotStatistics, data, 2);
                register(this.thirdLabels[i]);

                data = new DataLabelFormatter((DataLabel) boxPlotStatistics.getThirdLabel(), chartModel);
                this.fourthLabels[i] = new DataLabelTextBuilder3(boxPlotStatistics, data, 3);
                register(this.fourthLabels[i]);

                data = new DataLabelFormatter((DataLabel) boxPlotStatistics.getSecondLabel(), chartModel);
                this.fifthLabels[i] = new DataLabelTextBuilder3(boxPlotStatistics, data, 5);
                register(this.fifthLabels[i]);
            }

            // The arrays are allocated at their full size here and then filled by the two loops
            // below.
            this.pointMarkers.addItem(new DataPointMarkerFormat[boxPlotStatistics.getOutlierPoints().size()]);
            this.outlierMarkers.addItem(new DataPointMarkerFormat[boxPlotStatistics.getInnerPoints().size()]);

            for (int j = 0; j < boxPlotStatistics.getOutlierPoints().size(); j++) {
                DataPointMarkerFormat marker = new DataPointMarkerFormat(itemInfo,
                        (IChartDataPoint) boxPlotStatistics.getOutlierPoints().get_Item(j));
                this.pointMarkers.get_Item(i)[j] = marker;
                register(marker);
            }

            for (int j = 0; j < boxPlotStatistics.getInnerPoints().size(); j++) {
                DataPointMarkerFormat innerMarker = new DataPointMarkerFormat(itemInfo,
                        (IChartDataPoint) boxPlotStatistics.getInnerPoints().get_Item(j));
                this.outlierMarkers.get_Item(i)[j] = innerMarker;
                register(innerMarker);
            }
        }

        if (itemInfo.getSeries().getShowMeanLine()) {
            // The group is sized to one segment per point; applyPosition sets segment i at box i's
            // centre and mean.
            this.meanLine = new ChartPointGroup(itemInfo.getSeries().xb().getPointCount(), itemInfo);
            register(this.meanLine);
        }
    }

    /// <summary>
    /// Applies the size to the series and to its elements.
    /// </summary>
    /// <param name="slideSize">The available size.</param>
    @Override
    protected void applySize(SizeF2 slideSize) {
        // The series takes the whole available size; the parts below get their own sizes.
        setWidth(slideSize.getWidth());
        setHeight(slideSize.getHeight());

        for (int i = 0; i < getSeriesModel().getSeries().xb().getPointCount(); i++) {
            BoxPlotStatistics boxPointStatistics = getSeriesModel().getSeries().xb().getPoint(i);
            ShadowedTextRenderer seriesBox = this.boxes.get_Item(i);
            // Splits one category's bar width among all series plus the gap. With bar width 120, 2
            // series and gap width 150 (factor 2.25), the divisor is 2 + 0.08 + 2.25 = 4.33, so
            // each box is about 27.7 pixels wide.
            float seriesWidth = TypeHelper
                    .asType(getChartArea().plotAreaSize, SeriesLayoutBase.class)
                    .getBarWidth()
                    / (getChartArea().seriesList.size()
                    - (this.seriesOffset * (getChartArea().seriesList.size() - 1))
                    + gapWidthFactor());

            float upperQuartilePixels = getChartArea().valueScale.toPixels(boxPointStatistics.getUpperQuartile());
            float lowerQuartilePixels = getChartArea().valueScale.toPixels(boxPointStatistics.getLowerQuartile());
            // The height is the pixel distance between the two quartiles; applyPosition puts the
            // box's top at the upper quartile's pixel.
            seriesBox.resize(new SizeF2(seriesWidth, lowerQuartilePixels - upperQuartilePixels));

            float upperWhiskerPixelValue = getChartArea().valueScale.toPixels(boxPointStatistics.getUpperWhisker());
            float lowerWhiskerPixelValue = getChartArea().valueScale.toPixels(boxPointStatistics.getLowerWhisker());
            // Each whisker is a quarter of the box width, about 6.9 for a 27.7-wide box. The upper
            // whisker spans from the upper whisker value to the upper quartile, and the lower from
            // the lower quartile to the lower whisker value.
            this.upperWhiskers
                    .get_Item(i)
                    .resize(new SizeF2(seriesBox.getWidth() / 4,
                            upperQuartilePixels - upperWhiskerPixelValue));
            this.lowerWhiskers
                    .get_Item(i)
                    .resize(new SizeF2(seriesBox.getWidth() / 4,
                            lowerWhiskerPixelValue - lowerQuartilePixels));

            // Markers and labels receive the full available size, not the box size.
            for (DataPointMarkerFormat dataPointMarker : this.pointMarkers
                    .get_Item(i)) {
                dataPointMarker.resize(slideSize);
            }

            for (DataPointMarkerFormat dataPointMarker2 : this.outlierMarkers
                    .get_Item(i)) {
                dataPointMarker2.resize(slideSize);
            }

            // Visibility is read again here, so the label arrays must already exist, which the
            // constructor ensures only if labels were visible then.
            if (this.getSeriesModel().getSeries().getLabels().isVisible()) {
                this.firstLabels[i].resize(slideSize);
                this.secondLabels[i].resize(slideSize);
                this.thirdLabels[i].resize(slideSize);
                this.fourthLabels[i].resize(slideSize);
                this.fifthLabels[i].resize(slideSize);
                if (this.getSeriesModel().getSeries().getShowMeanMarkers()) {
                    this.meanLabels[i].resize(slideSize);
                }
            }
        }

        // The iterator is disposed in finally when it is disposable, even if a resize throws.
        Iterator iterator = this.meanMarkers.iterator();
        try {
            while (iterator.hasNext()) {
                ((MarkerPainter) iterator.next()).resize(slideSize);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.meanLine != null) {
            this.meanLine.resize(slideSize);
        }
    }

    /// <summary>
    /// Recalculates and applies the position of the current item according to the layout of other items.
    /// </summary>
    /// <param name="parentSize">The available size.</param>
    @Override
    protected void applyPosition(SizeF2 parentSize) {
        BoxPlotPointList series = getSeriesModel().getSeries().xb();
        for (int i = 0; i < series.getPointCount(); i++) {
            BoxPlotStatistics boxPointStatistics = series.getPoint(i);
            ShadowedTextRenderer seriesBox = this.boxes.get_Item(i);
            // The box's top edge sits at the upper quartile's pixel.
            seriesBox.setOffsetY(getChartArea().valueScale.toPixels(boxPointStatistics.getUpperQuartile()));

            // One category's bar width is the horizontal step between points.
            float offsetX = TypeHelper
                    .asType(getChartArea().plotAreaSize, SeriesLayoutBase.class)
                    .getBarWidth();
            // Because seriesOffset is negative, this is -0.08 times the box width, so the step
            // between series below is 1.08 box widths.
            float gapWidth = seriesBox.getWidth() * this.seriesOffset;

            // x = bar width * point index + half the gap + series index * 1.08 box widths. With
            // bar width 120, box width 27.7, gap factor 2.25, series index 1 and point 2: 240 +
            // 31.2 + 29.9 = 301.1.
            seriesBox.setOffsetX(offsetX * i
                    + seriesBox.getWidth() * this.gapWidthFactor() / 2
                    + getChartArea().seriesList.indexOf(this) * (seriesBox.getWidth() - gapWidth));

            // This overrides the box height with the span from the box top down to the pixel of
            // getLowerLabelValue.
            seriesBox.setBoxHeight(getChartArea().valueScale.toPixels(boxPointStatistics.getLowerLabelValue()) -
                    seriesBox.getOffsetY());

            // Centres each whisker horizontally on the box.
            float offsetForConnectorLine = seriesBox.getOffsetX() + seriesBox.getWidth() / 2
                    - this.upperWhiskers.get_Item(i).getWidth() / 2;
            this.upperWhiskers.get_Item(i).setOffsetX(offsetForConnectorLine);
            this.lowerWhiskers.get_Item(i).setOffsetX(offsetForConnectorLine);

            // The upper whisker's top is at the upper whisker value and the lower whisker's top at
            // the lower quartile, matching the heights set in applySize.
            this.upperWhiskers.get_Item(i).setOffsetY(getChartArea().valueScale
                    .toPixels(boxPointStatistics.getUpperWhisker()));
            this.lowerWhiskers.get_Item(i).setOffsetY(getChartArea().valueScale
                    .toPixels(boxPointStatistics.getLowerQuartile()));

            // A non-empty list means one marker per point, so index i is valid. Each marker is
            // centred on the box's middle and on the mean's pixel.
            if (this.meanMarkers.size() > 0) {
                this.meanMarkers.get_Item(i).setOffsetX(
                        seriesBox.getOffsetX() + seriesBox.getWidth() / 2 - meanMarkers.get_Item(i).getWidth() / 2);
                this.meanMarkers.get_Item(i).setOffsetY(
                        getChartArea().valueScale.toPixels(boxPointStatistics.getMean()) -
                                meanMarkers.get_Item(i).getHeight() / 2);
            }

            if (this.meanLine != null) {
                this.meanLine.getSegments()[i].setOffsetX(seriesBox.getOffsetX() + seriesBox.getWidth() / 2);
                this.meanLine.getSegments()[i].setOffsetY(
                        getChartArea().valueScale.toPixels(boxPointStatistics.getMean()));
            }

            // Labels go to the upper whisker, lower whisker, upper quartile, lower quartile and
            // lower label value, plus the mean when mean markers are shown.
            if (this.getSeriesModel().getSeries().getLabels().isVisible()) {
                this.positionWhiskerLabel(this.upperWhiskers.get_Item(i), this.firstLabels[i],
                        boxPointStatistics.getUpperWhisker());
                this.positionWhiskerLabel(this.lowerWhiskers.get_Item(i), this.secondLabels[i],
                        boxPointStatistics.getLowerWhisker());
                this.positionBoxLabel(seriesBox, this.thirdLabels[i], boxPointStatistics.getUpperQuartile());
                this.positionBoxLabel(seriesBox, this.fourthLabels[i], boxPointStatistics.getLowerQuartile());
                this.positionBoxLabel(seriesBox, this.fifthLabels[i], boxPointStatistics.getLowerLabelValue());

                if (this.getSeriesModel().getSeries().getShowMeanMarkers()) {
                    this.positionMeanLabel(seriesBox, this.meanLabels[i], boxPointStatistics.getMean());
                }
            }

            // Both marker sets sit on the box's vertical centre line at the pixel of the value
            // that the point list reports for each marker's data point.
            for (DataPointMarkerFormat dataPointMarker : this.pointMarkers.get_Item(i)) {
                dataPointMarker.setOffsetX(seriesBox.getOffsetX() + seriesBox.getWidth() / 2);
                dataPointMarker.setOffsetY(
                        getChartArea().valueScale.toPixels(series.getPointValue(dataPointMarker.getDataPoint())));
            }


            for (DataPointMarkerFormat dataPointMarker : this.outlierMarkers.get_Item(i)) {
                dataPointMarker.setOffsetX(seriesBox.getOffsetX() + seriesBox.getWidth() / 2);
                dataPointMarker.setOffsetY(
                        getChartArea().valueScale.toPixels(series.getPointValue(dataPointMarker.getDataPoint())));
            }
        }

        // Every child is marked after all offsets in the loop are set.
        for (ItemAction child : getChildren()) {
            child.markDirty();
        }
    }

    /**
     * Anchors the label on the box's centre line. Code 5 puts its right edge there and the default
     * puts its left edge there. With centre 100 and label width 30, code 5 gives x = 70 and the
     * default gives x = 100.
     */
    private void positionMeanLabel(ShadowedTextRenderer seriesBox, DataLabelTextBuilder3 label, double value) {
        float seriesLeftEdge = seriesBox.getOffsetX();
        float seriesMiddlePoint = seriesLeftEdge + seriesBox.getWidth() / 2;
        float labelTopEdge = getChartArea().valueScale.toPixels(value);
        switch (this.getSeriesModel().getSeries().getLabels().getDefaultDataLabelFormat().getPosition()) {
            case 0: // Below the value
                label.setOffsetX(seriesMiddlePoint - label.getWidth() / 2);
                label.setOffsetY(labelTopEdge);
                break;
            case 5: // Left of the value
                label.setOffsetX(seriesMiddlePoint - label.getWidth());
                label.setOffsetY(labelTopEdge - label.getHeight() / 2);
                break;
            case 8: // Above the value
                label.setOffsetX(seriesMiddlePoint - label.getWidth() / 2);
                label.setOffsetY(labelTopEdge - label.getHeight());
                break;
            default: // Right of the value
                label.setOffsetX(seriesMiddlePoint);
                label.setOffsetY(labelTopEdge - label.getHeight() / 2);
                break;
        }
    }

    /**
     * Unlike the mean label, left and right placements use the box's edges, so the label sits
     * beside the box instead of over it.
     */
    private void positionBoxLabel(ShadowedTextRenderer seriesBox, DataLabelTextBuilder3 label, double value) {
        float labelTopEdge = getChartArea().valueScale.toPixels(value);
        switch (this.getSeriesModel().getSeries().getLabels().getDefaultDataLabelFormat().getPosition()) {
            case 0: // Below the value
                label.setOffsetX(seriesBox.getOffsetX() + seriesBox.getWidth() / 2 - label.getWidth() / 2);
                label.setOffsetY(labelTopEdge);
                break;
            case 5: // Left of the box
                label.setOffsetX(seriesBox.getOffsetX() - label.getWidth());
                label.setOffsetY(labelTopEdge - label.getHeight() / 2);
                break;
            case 8: // Above the value
                label.setOffsetX(seriesBox.getOffsetX() + seriesBox.getWidth() / 2 - label.getWidth() / 2);
                label.setOffsetY(labelTopEdge - label.getHeight());
                break;
            default: // Right of the box
                label.setOffsetX(seriesBox.getOffsetX() + seriesBox.getWidth());
                label.setOffsetY(labelTopEdge - label.getHeight() / 2);
                break;
        }
    }

    /**
     * Left and right placements use the line's own edges, and centred placements use the line's
     * middle.
     */
    private void positionWhiskerLabel(ConnectorLineDrawer line, DataLabelTextBuilder3 label, double value) {
        float lineMiddlePoint = line.getOffsetX() + line.getWidth() / 2;
        float labelTopEdge = getChartArea().valueScale.toPixels(value);
        switch (this.getSeriesModel().getSeries().getLabels().getDefaultDataLabelFormat().getPosition()) {
            case 0: // Below the value
                label.setOffsetX(lineMiddlePoint - label.getWidth() / 2);
                label.setOffsetY(labelTopEdge);
                break;
            case 5: // Left of the line
                label.setOffsetX(line.getOffsetX() - label.getWidth());
                label.setOffsetY(labelTopEdge - label.getHeight() / 2);
                break;
            case 8: // Above the value
                label.setOffsetX(lineMiddlePoint - label.getWidth() / 2);
                label.setOffsetY(labelTopEdge - label.getHeight());
                break;
            default: // Right of the line
                label.setOffsetX(line.getOffsetX() + line.getWidth());
                label.setOffsetY(labelTopEdge - label.getHeight() / 2);
                break;
        }
    }

    /**
     * Each call appends and registers one marker; its colour is the series colour darkened by
     * 0.25, used as the solid fill of the marker's line format.
     */
    private void addMeanMarker(ItemInfo2 itemInfo) {
        Marker diamondMarker = new Marker(null, itemInfo.getSeries());
        diamondMarker.setSymbol(10);
        diamondMarker.w9 = 6;
        Color2 markerColor = ChartPaletteBuilder.darken(itemInfo.getSeries().po().copy(), 0.25).copy();
        // Make the darkened color fully opaque.
        Color2.fromArgb(255, markerColor.copy()).copyTo(markerColor);
        diamondMarker.getFormat().getLine().getFillFormat().setFillType((byte) 1);
        ((ColorFormat) (diamondMarker.getFormat().getLine().getFillFormat().getSolidFillColor()))
                .w9(markerColor.copy());
        MarkerPainter diamond = new MarkerPainter(diamondMarker, itemInfo);
        meanMarkers.addItem(diamond);
        register(diamond);
    }

    @Override
    void calculateSeriesExtents(double[] min, double[] max) {
        // Starts from point 0, so the series must have at least one point. Only index 0 of min and
        // max is written.
        BoxPlotStatistics boxPoint = getSeriesModel().getSeries().xb().getPoint(0);
        min[0] = boxPoint.getAdjustedLowerWhisker();
        max[0] = boxPoint.getAdjustedUpperWhisker();

        if (getSeriesModel().getSeries().xb().getPointCount() > 1) {
            for (int i = 1; i < getSeriesModel().getSeries().xb().getPointCount(); i++) {
                BoxPlotStatistics boxPoint2 = getSeriesModel().getSeries().xb().getPoint(i);
                // Widens the range to the adjusted whiskers. Points with whiskers [2, 10] and [-1,
                // 8] give min -1 and max 10.
                if (boxPoint2.getAdjustedUpperWhisker() > max[0]) {
                    max[0] = boxPoint2.getAdjustedUpperWhisker();
                }

                if (boxPoint2.getAdjustedLowerWhisker() < min[0]) {
                    min[0] = boxPoint2.getAdjustedLowerWhisker();
                }
            }
        }
    }

    /**
     * Calculates the gap width factor applied to the width of a box.
     *
     * @return Gap width factor.
     */
    // The gap width value is normalized to one and increased 1.5 times.
    protected final float gapWidthFactor() {
        // A gap width of 150 gives 2.25, 100 gives 1.5 and 0 gives 0.
        return getSeriesModel().getSeries().getGapWidth() / 100f * 1.5f;
    }
}
