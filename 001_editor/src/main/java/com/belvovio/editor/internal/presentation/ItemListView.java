/*
 * Series group that wraps each adapter in a SeriesDataLabelLayout and registers its elements. It
 * then sorts descendants and adds the first adapter's series.
 */
package com.belvovio.editor.internal.presentation;

class ItemListView extends ChartSeriesGroup 
{
    ItemListView(ChartSeriesAdapter[] seriesList, ChartAxisBase axisY, ChartAxisBase axisX) 
    {
        super(axisY, axisX);
        for (ChartSeriesAdapter item : seriesList) 
        {
            SeriesDataLabelLayout seriesData = new SeriesDataLabelLayout(this, item);
            series.addItem(seriesData);
            addSeriesElements(seriesData);
        }
        getDescendantsSorted();
        // seriesList must hold at least one adapter, or this index throws.
        addSeriesElements(seriesList[0].getSeries());
    }
}
