/*
 * Keeps the chart's series groups in an ordered list and moves each series into a group it fits.
 * addSeries places a series that has no group, or takes a series out of a group it no longer fits
 * and places it again. Placement puts the series into the first fitting group in list order, or
 * creates a new group. createGroup picks the new group's list position from its axis and type, and
 * removeSeries deletes a group once its last series is gone.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;

import java.util.Iterator;

class ChartSeriesGroupCollection implements IChartSeriesGroupCollection, ParentProvider {
    /**
     * Order matters: placeSeries scans this list front to back, so an earlier fitting group wins
     * over a later one.
     */
    private final List<IChartSeriesGroup> seriesGroups = new List<IChartSeriesGroup>();
    private final ParentProvider parent;

    @Override
    public final IChartSeriesGroup get_Item(IChartSeries series) {
        // Answers from the series itself rather than searching this list, so the result is
        // whatever group the series points to.
        return series.getParentSeriesGroup();
    }

    @Override
    public final IChartSeriesGroup get_Item(int index) {
        return seriesGroups.get_Item(index);
    }

    ChartSeriesGroupCollection(ChartData parent) {
        this.parent = parent;
    }

    @Override
    public final int size() {
        return seriesGroups.size();
    }

    @Override
    public final void copyTo(ArrayHelper2 array, int index) {
        seriesGroups.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        // This instance is the lock object for callers that need one, since isSynchronized reports
        // no built-in locking.
        return this;
    }

    @Override
    public final IGenericEnumerator<IChartSeriesGroup>  iterator() {
        return seriesGroups.iterator();
    }

    @Override
    public final IGenericEnumerator<IChartSeriesGroup> iteratorJava() {
        return seriesGroups.iteratorJava();
    }

    final void addSeries(ChartSeries series) {
        // A series already in a group that fits is left where it is. A series whose group no
        // longer fits is removed first, so the old group can be dropped if it becomes empty.
        if (series.getParentSeriesGroup() == null) {
            placeSeries(series);
        }
        else if (!ChartTypeCharacterizer.fitsGroup(series, series.getParentSeriesGroup())) {
            removeSeries(series);
            placeSeries(series);
        }
    }

    final void removeSeries(ChartSeries series) {
        // Expects the series to belong to a group, since the group's series list is read without a
        // null check.
        IChartSeriesGroup group = series.getParentSeriesGroup();
        ((ChartSeriesCollection3) group.getSeries()).removeSeries(series);
        // Drops a group once its last series has been removed.
        if (group.getSeries().size() == 0) {
            seriesGroups.removeItem(group);
        }
    }

    private void placeSeries(ChartSeries series) {
        int type = ChartTypeCharacterizer.getBaseChartType(series.getType());
        // Base types 3 and 28 never share: each such series gets a new group of its own without
        // checking the existing ones.
        if (type == 3 || type == 28) {
            createGroup(series);
        }
        else {
            Iterator iterator = seriesGroups.iterator();
            try {
                while (iterator.hasNext()) {
                    ChartSeriesGroup group = (ChartSeriesGroup) iterator.next();
                    if (ChartTypeCharacterizer.fitsGroup(series, group)) {
                        ((ChartSeriesCollection3) group.getSeries()).addSeries(series);
                        return;
                    }
                }
            } finally {
                // Also runs on the early return after a successful add, disposing the iterator
                // when it supports disposal.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // No existing group fitted, so a new one is created.
            createGroup(series);
        }
    }

    final ChartSeriesGroup createGroup(ChartSeries series) {
        ChartSeriesGroup seriesGroup = new ChartSeriesGroup(this, series);
        // groups on the primary axis come first, then groups are ordered by chart type
        int index = 0;
        // Worked example with all groups on the primary axis and types [2, 7], new type 5: at i =
        // 0 the pair (2, 5) is not allowed and 2 is not greater than 5, so nothing changes. At i =
        // 1, 7 > 5, so index becomes 1 and the new group sits between them. An empty list skips
        // the loop and inserts at 0.
        for (int i = 0; i < seriesGroups.size(); ++i) {
            // A primary-axis group met while placing a secondary-axis group moves the position
            // past it, but the scan keeps going.
            if (!seriesGroups.get_Item(i).getPlotOnSecondAxis() && seriesGroup.getPlotOnSecondAxis()) {
                index = i + 1;
            }
            else if (seriesGroups.get_Item(i).getPlotOnSecondAxis() == seriesGroup.getPlotOnSecondAxis() && !isAllowedPair(
                    seriesGroups.get_Item(i).getType(), seriesGroup.getType()) && seriesGroups.get_Item(i).getType() > seriesGroup
                    .getType()) {
                index = i;
                break;
            }
            else if (seriesGroups.get_Item(i).getType() == seriesGroup.getType() && seriesGroups.get_Item(i).getPlotOnSecondAxis() ==
                    seriesGroup.getPlotOnSecondAxis()) {
                // A group of the same type on the same axis places the new group directly after it
                // and stops the scan.
                if (seriesGroup.getPlotOnSecondAxis() == seriesGroups.get_Item(i).getPlotOnSecondAxis()) {
                    index = i + 1;
                }
                else if (seriesGroup.getPlotOnSecondAxis()) {
                    index = i + 1;
                }
                else {
                    index = i;
                }
                break;
            }
            else if (i == seriesGroups.size() - 1) {
                // When the last group matched none of the branches above, the new group is
                // appended at the end.
                index = seriesGroups.size();
            }
        }
        seriesGroups.insertItem(index, seriesGroup);
        return seriesGroup;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    /**
     * Returns true only when both types are among 0, 1, 2 and 3. Such pairs are exempt from the
     * greater-type rule in createGroup, so that rule never stops its scan for them.
     */
    private boolean isAllowedPair(final int i, final int j) {
        int[] set = {
            3, 2, 1, 0
        };
        if (ArrayHelper2.exists(ArrayHelper2.boxArray(set), new Predicate2() {
            public boolean matches(Integer val) {
                return val == i;
            }

            @Override
            public boolean invoke(Object o) {
                return matches((Integer) o);
            }
        }) && ArrayHelper2.exists(ArrayHelper2.boxArray(set), new Predicate2() {
            public boolean matches(Integer val) {
                return val == j;
            }

            @Override
            public boolean invoke(Object o) {
                return matches((Integer) o);
            }
        })) {
            return true;
        }
        return false;
    }
}
