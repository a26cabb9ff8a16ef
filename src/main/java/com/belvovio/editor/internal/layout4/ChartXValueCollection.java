package com.belvovio.editor.internal.layout4;

/**
 * Used to set and retrieve x values for a chart series.
 */
public class ChartXValueCollection implements Iterable<ChartXValue> {

    /**
     * Creates a new instance of this class.
     *
     * @param chartDataSource ChartDataSeries.
     */
    ChartXValueCollection(ChartDataSeries chartDataSource) {
        // The series is kept for the life of the collection; counts, loads and writes all go
        // through it.
        chartDataSeries = chartDataSource;
    }

    private ChartDataSeries chartDataSeries;
    /**
     * Cache of values by index. A null slot means nothing has been loaded or set there yet, so its
     * size can differ from getCount().
     */
    private java.util.ArrayList<ChartXValue> _xValues = new java.util.ArrayList<ChartXValue>();

    /**
     * Returns an iterator for this collection.
     *
     * @return An iterator.
     */
    @Override
    public java.util.Iterator<ChartXValue> iterator() {
        // Each call returns a new iterator that starts before the first item.
        return new ChartXValueCollectionIterator(this);
    }

    /**
     * Inserts a value at the given index, padding the cache with nulls if needed.
     */
    final void insert(int index, ChartXValue value) {
        validateType(value);
        // add(index) throws when index is past the end, so nulls fill the gap. Example: size 2,
        // index 5 adds three nulls, then the value lands at 5 and the size becomes 6.
        while (_xValues.size() < index) {
            com.belvovio.editor.internal.support.internal.ListUtil.addItem(_xValues, null);
        }
        _xValues.add(index, value);
    }

    /**
     * Replaces the value at the given index, padding the cache with nulls if needed.
     */
    final void replaceAt(int index, ChartXValue value) {
        validateType(value);
        // set(index) needs the slot to exist, so the cache grows to index + 1. Example: size 2,
        // index 5 adds four nulls, then slot 5 is set.
        while (_xValues.size() <= index) {
            com.belvovio.editor.internal.support.internal.ListUtil.addItem(_xValues, null);
        }
        _xValues.set(index, value);
    }

    final void remove(int index) {
        // An index past the cache has nothing cached, so it is ignored. Otherwise later entries
        // shift down by one.
        if (_xValues.size() > index) {
            _xValues.remove(index);
        }
    }

    final void clear() {
        _xValues.clear();
    }

    /**
     * Returns the cached value at the given index, refreshed from the data series.
     */
    private ChartXValue loadValue(int index) {
        getCount();
        // Pad so the slot exists before it is read or filled.
        while (_xValues.size() <= index) {
            com.belvovio.editor.internal.support.internal.ListUtil.addItem(_xValues, null);
        }
        // An empty slot gets the series value. A filled slot keeps its object and is passed to
        // copyFrom with the series value, so later calls return the same instance.
        if (_xValues.get(index) == null)
            _xValues.set(index, chartDataSeries.getXValue(index, getValueType()));
        else {
            _xValues.get(index).copyFrom(chartDataSeries.getXValue(index, getValueType()));
        }
        return _xValues.get(index);
    }

    /**
     * Returns the first non-null cached value, or null.
     */
    private ChartXValue findFirstValue() {
        // Nulls from padding are skipped. The first real value decides the collection's type.
        for (ChartXValue xValue : _xValues) {
            ChartXValue val;
            if ((val = xValue) != null) {
                return val;
            }
        }
        return null;
    }

    /**
     * Ensures the value has the same type as the values already in the collection.
     */
    private void validateType(ChartXValue value) {
        // Null skips the check, so null can go into any slot.
        if (value == null) {
            return;
        }
        ChartXValue firstValue;
        if ((firstValue = findFirstValue()) == null) {
            // An empty cache takes the new value's type and passes it to the series. After that,
            // every non-null value must match it.
            chartDataSeries.setPointCount(value.getValueType());
        } else if (firstValue.getValueType() != value.getValueType()) {
            throw new IllegalStateException("The value must be of the same type as the existing items in the collection.");
        }
    }

    /**
     * Returns the number of values in this collection.
     *
     * @return An integer value.
     */
    public int getCount() {
        // The count comes from the series, not the cache. It is zero whenever isVisible() is
        // false.
        return (chartDataSeries.isVisible()) ? chartDataSeries.getFormat() : 0;
    }

    /**
     * Returns x value by specified index.
     *
     * @param index An integer value.
     * @return ChartXValue.
     */
    public ChartXValue get(int index) {
        // The range is checked against getCount(), so a cached slot past the count cannot be read.
        if (index >= 0 && index < getCount()) {
            return loadValue(index);
        } else {
            throw new IllegalArgumentException((new StringBuilder()).append("Specified argument was out of the range of valid values.").append("\r\n").append("Parameter name: index").toString());
        }
    }

    /**
     * Modifies the x value by specified index.
     *
     * @param index   An integer value.
     * @param xValue2 ChartXValue.
     */
    public void set(int index, ChartXValue xValue2) {
        if (!chartDataSeries.isVisible()) {
            throw new IllegalStateException("This chart series does not support X values.");
        }
        if (index >= 0 && index < getCount()) {
            // replaceAt validates the type first, so a mismatched value throws before the series
            // is changed.
            replaceAt(index, xValue2);
            chartDataSeries.setXValue(xValue2, index);
        } else {
            throw new IllegalArgumentException((new StringBuilder()).append("Specified argument was out of the range of valid values.").append("\r\n").append("Parameter name: index").toString());
        }
    }

    /**
     * Returns type of elements in this collection.
     *
     * @return An integer value like the types specified in {@link ChartXValueType}.
     */
    private int getValueType() {
        ChartXValue firstValue;
        if ((firstValue = findFirstValue()) != null) {
            return firstValue.getValueType();
        }
        // With no non-null value cached, the type comes from the series.
        return chartDataSeries.getPointCount();
    }

    /**
     * A strong typed iterator for the types of items
     * in ChartXValueCollection.
     */
    static final class ChartXValueCollectionIterator
            implements java.util.Iterator {
        private ChartXValueCollection collection;

        private int index = -1;

        ChartXValueCollectionIterator(ChartXValueCollection collect) {
            collection = collect;
        }

        /**
         * Advances to the next position and tells whether it is valid.
         */
        @Override
        public final boolean hasNext() {
            // Every call moves the position, so call it exactly once before each next(). Calling
            // next() first reads index -1, which get() rejects.
            index++;
            if (index < collection.getCount()) {
                return true;
            }
            return false;
        }

        private ChartXValue getCurrent() {
            // Reads through get(), so each item is loaded and range-checked as it is visited.
            return (ChartXValue) collection.get(index);
        }

        @Override
        public final void remove() {
            // Removal through the iterator is not supported.
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object next() {
            return getCurrent();
        }
    }
}
