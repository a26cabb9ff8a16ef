/*
 * Represents a chart point drawn as a marker. It uses the data point's own marker, or the series
 * marker when the point has none. The marker is wrapped in a painter registered as a child
 * element, and the point takes its size from that painter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class MarkerSeriesPoint extends SeriesPoint {

    private MarkerPainter marker;

    final MarkerPainter getMarker() {
        return this.marker;
    }

    final void setMarker(MarkerPainter marker) {
        this.marker = marker;
    }

    public MarkerSeriesPoint(ChartDataPointView item) {
        super(item);
        IMarker marker = item.getDataPoint().getMarker();

        if (marker == null) {
            marker = item.getSeries().getChartSeries().getMarker();
        }

        this.setMarker(new MarkerPainter(marker, item.getSeries()));
        this.addChild((PlotElement) this.getMarker());
    }

    @Override
    PointF2 createPoint() {
        return new PointF2(this.getCenter().getX(), this.getCenter().getY());
    }

    @Override
    PointF2 createPoint(DataLabelLayout3 label) {
        return new PointF2(this.getCenter().getX(), this.getCenter().getY());
    }

    @Override
    protected void onStateChanged(SizeF2 size) {
        // The fixed 100 x 100 state is applied before the painter's preferred size is read below;
        // the size argument is ignored.
        this.getMarker().applyState(new SizeF2(100.0F, 100.0F));

        // For series type 72 the point collapses to zero size and its marker is hidden.
        if (this.getChartModel().getSeries().getChartSeries().getType() == 72) {
            this.setWidth(0.0F);
            this.setHeight(0.0F);
            this.getMarker().setVisible(false);
        } else {
            this.setWidth(this.getMarker().getPreferredWidth());
            this.setHeight(this.getMarker().getPreferredHeight());
        }
    }

    @Override
    protected void onSizeChanged(SizeF2 size) {}

    @Override
    protected void onPositionChanged(SizeF2 position) {
        // Only position changes invalidate the marker; size changes are ignored.
        this.getMarker().markDirty();
    }
}
