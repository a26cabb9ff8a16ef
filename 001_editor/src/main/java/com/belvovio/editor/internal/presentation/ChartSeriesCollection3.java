/*
 * A read-only view of one series group's series, kept in a List and bound to that group when
 * constructed. The package-private addSeries and removeSeries keep each series' group
 * back-reference in step with its membership. Adding sets the group to this collection's group,
 * and removing sets it to null. All reads pass through to the list. The collection reports itself
 * as not synchronized and returns itself as the sync root.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ChartSeriesCollection3 implements IChartSeriesReadonlyCollection {
    private List<IChartSeries> seriesList = new List<IChartSeries>();
    private ChartSeriesGroup seriesGroup;

    @Override
    public final IChartSeries get_Item(int index) {
        return this.seriesList.get_Item(index);
    }

    @Override
    public final int size() {
        return this.seriesList.size();
    }

    @Override
    public final void copyTo(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2 array, int index) {
        this.seriesList.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final IGenericEnumerator<IChartSeries> iterator() {
        return this.seriesList.iterator();
    }

    @Override
    public final IGenericEnumerator<IChartSeries> iteratorJava() {
        return this.seriesList.iteratorJava();
    }

    ChartSeriesCollection3(ChartSeriesGroup group) {
        this.seriesGroup = group;
    }

    /**
     * The group is set before the series is added to the list.
     */
    final void addSeries(ChartSeries series) {
        series.setGroup(this.seriesGroup);
        this.seriesList.addItem(series);
    }

    /**
     * setGroup(null) runs before removeItem whether or not the series was in the list, so removing
     * an unlisted series still clears its group.
     */
    final void removeSeries(ChartSeries series) {
        series.setGroup((ChartSeriesGroup) null);
        this.seriesList.removeItem(series);
    }

    public final int indexOfSeries(IChartSeries series) {
        return this.seriesList.indexOf(series);
    }
}
