package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Provides access to the data used to plot a series of points in a bubble chart.
 *
 */
public class BubbleSizeCollection implements Iterable<Double> {
    /**
     * The size cache starts empty and fills on demand from the series.
     */
    BubbleSizeCollection(ChartDataSeries series) {
        chartData = series;
    }

    /**
     * Provides explicit support for the generic version of IEnumerable.GetEnumerator.
     *
     * @return Returns an IEnumerator implementation.
     */
    @Override
    public Iterator<Double> iterator() {
        return new BubbleSizeIterator(this);
    }

    /**
     * Inserts the specified size at the specified index.
     *
     * @param index The index of where the size will be inserted.
     * @param size The size to be inserted.
     */
    final void insertSize(int index, double size) {
        // Pads with NaN so the positional add cannot go out of range; NaN marks "not loaded yet".
        // Example: a cache of size 2 and index 5 gets NaN at 2, 3 and 4, then the size lands at 5,
        // leaving six entries.
        while (sizes.size() < index) {
            ListUtil.addItem(sizes, Double.NaN);
        }
        sizes.add(index, size);
    }

    /**
     * Removes the size at the specified index from the size cache.
     *
     * @param index The index of the size's cache to be removed.
     */
    final void remove(int index) {
        // An index beyond the cache is ignored, since the cache may be shorter than the chart
        // data.
        if (sizes.size() > index) {
            sizes.remove(index);
        }
    
    }

    /**
     * Clears the size cache.
     */
    final void clear() {
        sizes.clear();
    }

    /**
     * Retrieves the cached size at the specified index. If no size is cached there yet,
     * it is loaded from the chart data.
     *
     * @param index The index of the cached size to be retrieved.
     * @return The cached double element.
     */
    private double getCachedSize(int index) {
        getCount(); // Result is discarded; called only for its side effects.
    
        // Pads with NaN so the read and set below stay within range.
        if (sizes.size() <= index) {
            while (sizes.size() <= index) {
                ListUtil.addItem(sizes, Double.NaN);
            }
    
        }
    
        // NaN is the "not cached" marker, so a size that really is NaN is reloaded from the chart
        // data on every read.
        if (Double.isNaN(sizes.get(index))) {
            sizes.set(index, chartData.getOffset(index));
        } else { // check that the cached value matches the chart data
            // An already cached value is checked against the chart data rather than returned
            // unchecked.
            NumberUtil.verifyMatch(sizes.get(index), chartData.getOffset(index));
        }
    
        return sizes.get(index);
    }

    /**
     * Gets the number of elements in this collection.
     */
    public int getCount() {
        // Invalid chart data gives a count of 0. Then get always throws and iteration yields
        // nothing.
        if (chartData.isValid()) {
            return chartData.getFormat();
        }
    
        return 0;
    }

    /**
     * Gets the bubble size of a point at the specified index.
     */
    public double get(int index) {
        // Valid indexes run from 0 to getCount() - 1.
        if (index < 0 || index >= getCount()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
    
        return getCachedSize(index);
    }

    /**
     * Sets the bubble size of a point at the specified index.
     */
    public void set(int index, double value) {
        // The support check comes before the index check, so invalid data always gives
        // IllegalStateException.
        if (!chartData.isValid()) {
            throw new IllegalStateException("This chart does not support bubble size.");
        }
    
        if (index < 0 || index >= getCount()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
    
        while (sizes.size() <= index) {
                ListUtil.addItem(sizes, Double.NaN);
        }
    
        // The cache is updated first, then the same value is written to the chart data.
        sizes.set(index, value);
        chartData.setOffset(value, index);
    }

    /**
     * A cached collection of the size data asked for.
     */
    private ArrayList<Double> sizes = new ArrayList<Double>();
    /**
     * The underlying chart data.
     */
    private ChartDataSeries chartData;

    /**
     * An enumerator for the BubbleSizeCollection.
     */
    static final class BubbleSizeIterator implements Iterator {
        /**
         * Initializes a new instance of the BubbleSizeIterator class.
         *
         * @param owner The BubbleSizeCollection over which this enumerator will iterate.
         */
        BubbleSizeIterator(BubbleSizeCollection owner) {
            // Starts at -1 so the first hasNext moves to index 0.
            currentSizeIndex = -1;
            this.owner = owner;
        }

        /**
         * Advances to the next BubbleSize in the BubbleSizeCollection.
         *
         * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has
         * passed the end of the collection.
         */
        @Override
        public boolean hasNext() {
            // hasNext advances the position, so calling it twice skips a size. The index keeps
            // growing past the end on repeated calls.
            currentSizeIndex++;
            if (currentSizeIndex < owner.getCount()) {
                return true;
            }
    
            return false;
        }

        /**
         * Returns the current BubbleSize from the BubbleSizeCollection.
         */
        private Double getCurrent() {
            return owner.get(currentSizeIndex);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getCurrent();
        }

        /**
         * An integer whose value is represents the current element in the BubbleSizeCollection collection.
         */
        private int currentSizeIndex;
        /**
         * The BubbleSizeCollection over which this enumerator will iterate.
         */
        private BubbleSizeCollection owner;
    }

}
