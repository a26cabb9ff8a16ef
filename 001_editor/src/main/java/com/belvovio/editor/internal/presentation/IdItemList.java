/*
 * Builds a chart series group that wraps each given adapter in a RadialLabelLayout, registers the
 * layout as a series and adds its elements. Sorting runs once, after every layout has been added.
 */
package com.belvovio.editor.internal.presentation;

class IdItemList extends ChartSeriesGroup {
    IdItemList(ChartSeriesAdapter[] items, ChartAxisBase primary, ChartAxisBase secondary) {

        super(primary, secondary);

        for (ChartSeriesAdapter group : items) {
            RadialLabelLayout layout = new RadialLabelLayout(this, group);
            series.addItem(layout);

            addSeriesElements(layout);
        }

        getDescendantsSorted();

    }
}
