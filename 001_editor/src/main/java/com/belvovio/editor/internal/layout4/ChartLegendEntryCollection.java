/*
 * Keeps sparse per-entry legend formatting keyed by a flat index that covers every series and data
 * point of the chart, and keeps those keys aligned when series are added or removed. Indices 0 to
 * n-1 belong to the n series in chart-group order, followed by one block per series holding its
 * data points. locateSeries computes a series' slot and block start from that layout, and getCount
 * gives the total. get lazily creates and registers entries, so iterating materializes every
 * index.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 Represents a collection of legend entries.
 */
public class ChartLegendEntryCollection implements Iterable<ChartLegendEntry> {
    private IntKeyMap<ChartLegendEntry> entries;
    private ChartModel chart;

    ChartLegendEntryCollection(ChartModel chart) {
        entries = new IntKeyMap<>();
        this.chart = chart;
    }

    @Override
    public Iterator<ChartLegendEntry> iterator() {
        return new EntryIterator(this);
    }

    final ChartLegendEntryCollection cloneFor(ChartModel chart) {
        ChartLegendEntryCollection copy = new ChartLegendEntryCollection(chart);

        if (entries.getCount() == 0) {
            return copy;
        }

        for (ChartLegendEntry entry : entries.values()) {
            // Each copy keeps its original index as key; entries are deep-copied through
            // ChartLegendEntry.copy.
            copy.entries.put(entry.getIndex(), entry.copy());
        }
        return copy;
    }

    final void addEntry(ChartLegendEntry entry) {
        // Replaces any entry already stored at that index and binds the entry to this collection's
        // chart.
        entries.set(entry.getIndex(), entry);
        entry.setChart(chart);
    }

    final ChartLegendEntry getStoredEntry(int index) {
        return entries.get(index);
    }

    final void clear() {
        entries.clear();
    }

    final void shiftForSeriesInsert(com.belvovio.editor.internal.layout4.ChartSeries series) {
        SeriesRange range = locateSeries(series);

        int seriesStart = range.getStart();
        // The end from locateSeries counts the inserted series among all series, so one less gives
        // where its data-point block starts in the old numbering; -1 means it has no data points.
        int seriesEnd = range.getEnd() >= 0 ? range.getEnd() - 1 : -1;

        int dataLabelCount = series.getDataPoints().size();

        ArrayList<ChartLegendEntry> arr = ListUtil.toList(entries.values());
        // Descending order lets every entry move up into a key already vacated, and lets the loop
        // stop at the first entry below the new series' slot.
        Collections.sort(arr, new ChartLegendEntryCollection.IndexComparator(true));
        for (ChartLegendEntry entry : arr) {
            int oldIndex = entry.getIndex();
            if (oldIndex < seriesStart) {
                break;
            }

            // Example: series A has points at 1 and 2; inserting B with three points after A gives
            // start 1 and seriesEnd 3, so A's points move by one to 2 and 3, while any entry at
            // old 3 or above also skips B's three new point slots.
            int newIndex = oldIndex + 1;
            if (seriesEnd >= 0 && oldIndex >= seriesEnd) {
                newIndex += dataLabelCount;
            }

            entries.remove(oldIndex);
            entry.setIndex(newIndex);
            entries.put(newIndex, entry);
        }
    }

    final void shiftForSeriesRemove(com.belvovio.editor.internal.layout4.ChartSeries series) {
        SeriesRange range = locateSeries(series);
        int dataLabelCount = series.getDataPoints().size();
        ArrayList<ChartLegendEntry> arr = ListUtil.toList(entries.values());
        // Ascending order moves each kept entry down into a key already processed, so nothing
        // unvisited is overwritten.
        Collections.sort(arr, new ChartLegendEntryCollection.IndexComparator(false));
        for (ChartLegendEntry entry : arr) {
            int oldIndex = entry.getIndex();
            if (oldIndex < range.getStart()) {
                continue;
            }

            entries.remove(oldIndex);
            // The removed series' own slot and its block [end, end + count) are dropped; example:
            // A with 2 points and B with 3 occupy 0 A, 1 B, 2-3 A's points, 4-6 B's points, and
            // removing A drops 0, 2 and 3, moves 1 to 0 and 4-6 to 1-3.
            if (oldIndex != range.getStart() &&
                    (range.getEnd() < 0 || oldIndex < range.getEnd() || oldIndex >= (range.getEnd() + dataLabelCount))) {
                int newIndex = oldIndex - 1;
                if (range.getEnd() >= 0 && oldIndex > range.getEnd()) {
                    newIndex -= dataLabelCount;
                }

                entry.setIndex(newIndex);
                entries.put(newIndex, entry);
            }
        }
    }

    final ChartLegendEntry getEntryForSeries(com.belvovio.editor.internal.layout4.ChartSeries series) {
        // Goes through get, so the entry is created on demand, and a series not found (start -1)
        // fails the range check.
        return get(locateSeries(series).getStart());
    }

    /**
     * Walks all series in chart-group order; start becomes the number of series before the target
     * and end first collects the data points of earlier series, then adding the total series count
     * turns end into the flat index of the target's first point, or -1 when it has none.
     */
    private SeriesRange locateSeries(com.belvovio.editor.internal.layout4.ChartSeries targetSeries) {
        SeriesRange range = new SeriesRange();
        int seriesIndex = 0;
        int dataPointIndex = 0;
        for (ChartModel2 subChart : chart.getSeriesCollection().getChartGroups()) {
            for (com.belvovio.editor.internal.layout4.ChartSeries series : subChart.getSeries()) {
                if (series == targetSeries) {
                    range.setStart(seriesIndex);
                    range.setEnd(dataPointIndex);
                }
                seriesIndex++;
                dataPointIndex += series.getDataPoints().size();
            }
        }
        range.setEnd(targetSeries.getDataPoints().size() > 0 ? range.getEnd() + seriesIndex : -1);
        return range;
    }

    public int getCount() {
        // Without a chart only stored entries are counted; otherwise each series adds one entry
        // plus one per data point, e.g. series with 2 and 3 points give 7.
        if (chart == null) {
            return entries.getCount();
        }

        int count = 0;

        for (ChartModel2 subChart : chart.getSeriesCollection().getChartGroups()) {
            for (com.belvovio.editor.internal.layout4.ChartSeries series : subChart.getSeries()) {
                count += 1 + series.getDataPoints().size();
            }
        }
        return count;
    }

    /**
     Returns the entry with the specified index.
     If doesn't exist, adds a new entry.
     */
    public ChartLegendEntry get(int index) {
        if (index < 0 || index >= getCount()) {
            throw new IllegalArgumentException(
                    "Specified argument was out of the range of valid values.\r\n" +
                            "Parameter name: index");
        }

        // Missing entries are created and registered here, so reads add stored state.
        if (!entries.containsKey(index)) {
            ChartLegendEntry entry = new ChartLegendEntry();
            entry.setIndex(index);
            addEntry(entry);
        }
        return entries.get(index);
    }

    final Iterable<ChartLegendEntry> getStoredEntries() {
        return entries.values();
    }

    static final class EntryIterator implements Iterator {
        private ChartLegendEntryCollection collection;
        private int count;
        private int position = -1;

        EntryIterator(ChartLegendEntryCollection collection) {
            this.collection = collection;
            count = collection.getCount();
        }

        @Override
        public final boolean hasNext() {
            // hasNext itself advances the position, so callers must call it exactly once before
            // each next; count is fixed when the iterator is created.
            position++;
            return position < count;
        }

        private ChartLegendEntry getCurrent() {
            return collection.get(position);
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object next() {
            return getCurrent();
        }
    }

    static final class IndexComparator implements Comparator {
        private boolean descending;

        IndexComparator(boolean descending) {
            this.descending = descending;
        }

        private int compareEntries(ChartLegendEntry a, ChartLegendEntry b) {
            // Nulls sort first in ascending order and last in descending order.
            int order = descending ? -1 : +1;
            if (a == null) {
                return b == null ? 0 : -order;
            }
            return b == null ? +order : order * (MapUtil.compare(a.getIndex(), b.getIndex()));
        }

        @Override
        public final int compare(Object a, Object b) {
            return compareEntries((ChartLegendEntry) a, (ChartLegendEntry) b);
        }
    }

    /**
     * start and end stay -1 when the series is not found, and end also stays -1 when it has no
     * data points.
     */
    static final class SeriesRange {
        private int start = -1;
        private int end = -1;

        final int getStart() {
            return start;
        }

        final void setStart(int value) {
            start = value;
        }

        final int getEnd() {
            return end;
        }

        final void setEnd(int value) {
            end = value;
        }
    }
}
