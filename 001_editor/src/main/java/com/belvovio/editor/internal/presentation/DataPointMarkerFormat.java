/*
 * Draws a small marker for one chart data point, styled from its series. The constructor builds
 * the marker format and adds a marker painter as a child. A state change collapses this element to
 * zero size while sizing the painter. A position change shifts the painter so it is centered on
 * this element's origin.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

class DataPointMarkerFormat extends ItemAction
{
    private IChartDataPoint dataPoint;
    private MarkerPainter marker;

    DataPointMarkerFormat(ChartSeriesAdapter backgroundElement, IChartDataPoint dataPoint)
    {
        this.dataPoint = dataPoint;

        Marker markerInfo = new Marker(null, backgroundElement.getSeries());
        markerInfo.setSymbol(0);
        markerInfo.size = 4;

        // The outline color is the series color darkened by 0.25, and the next line forces its
        // alpha to 255 so the outline is opaque.
        Color2 color = ChartPaletteBuilder.darken(backgroundElement.getSeries().getSeriesColor().copy(), 0.25).copy();
        Color2.fromArgb(255, color.copy()).copyTo(color);

        markerInfo.getFormat().getLine().getFillFormat().setFillType((byte)1);
        ((ColorFormat)markerInfo.getFormat().getLine().getFillFormat().getSolidFillColor()).setColorValue(color.copy());

        // The fill reuses the same variable, now set to the undarkened series color, also forced
        // opaque.
        Color2.fromArgb(255, backgroundElement.getSeries().getSeriesColor().copy().copy()).copyTo(color);
        markerInfo.getFormat().getFill().setFillType((byte)1);
        ((ColorFormat)markerInfo.getFormat().getFill().getSolidFillColor()).setColorValue(color.copy());

        marker = new MarkerPainter(markerInfo, backgroundElement);
        addChild(marker);
    }

    @Override
    protected void onStateChanged(TextEvent stateInfo)
    {
        setWidth(0);
        setHeight(0);
        marker.applyState(new TextEvent(100, 100));
    }

    @Override
    protected void onPositionChanged(TextEvent stateInfo)
    {
        // Offsetting by minus half the size centers the marker; for example, an 8 by 8 marker gets
        // offsets of -4 and -4.
        marker.setOffsetX(-marker.getWidth() / 2);
        marker.setOffsetY(-marker.getHeight() / 2);
        marker.markDirty();
    }

    final IChartDataPoint getDataPoint()
    {
        return dataPoint;
    }
}
