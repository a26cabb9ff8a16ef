package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * A layout node for a single chart data point that hosts the point's marker
 * painter as its child.
 */
class TextInputField extends SeriesPoint
{
    /**
     * The marker painter hosted by this node.
     */
    private MarkerPainter marker;

    final MarkerPainter getMarker()
    {
        return marker;
    }

    final void setMarker(MarkerPainter value)
    {
        marker = value;
    }

    /**
     * Initialize a new instance for the given data point.
     * @param point The data point view the marker belongs to.
     */
    public TextInputField(ChartDataPointView point)
    {
        super(point);

        // The point's own marker wins over the series marker.
        IMarker m = point.getDataPoint().getMarker();
        if (m == null)
        {
            // Falls back to the series-level marker when the point has none.
            m = point.getSeries().getModel().getMarker();
        }

        setMarker(new MarkerPainter(m, point.getSeries()));
        this.addChild(getMarker());
    }

    @Override
    protected void measureCore(TextEvent area)
    {
        // The marker is measured against a fixed 100 by 100 area whatever area is given, and this
        // node takes the marker's size.
        getMarker().measure(new TextEvent(100.0F, 100.0F));
        setWidth(getMarker().getWidth());
        setHeight(getMarker().getHeight());
    }

    /**
     * Left empty so a size change triggers nothing here.
     */
    @Override
    protected void onSizeChanged(TextEvent oldSize) {}

    @Override
    protected void layoutCore(TextEvent oldOffset)
    {
        getMarker().layout();
    }

    @Override
    PointF2 createPoint()
    {
        return new PointF2(getCenter().getX(), getCenter().getY());
    }

    @Override
    PointF2 createPoint(DataLabelLayout3 box)
    {
        // The box is ignored; the anchor is always this node's center.
        return new PointF2(getCenter().getX(), getCenter().getY());
    }
}
