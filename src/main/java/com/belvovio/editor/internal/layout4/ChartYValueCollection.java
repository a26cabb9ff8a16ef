package com.belvovio.editor.internal.layout4;

/**
 * Used to set and retrieve Y values for a chart series.
 */
public class ChartYValueCollection implements Iterable<ChartYValue> {
    /**
     * Creates a new instance of this class.
     *
     * @param chartDataSource ChartDataSeries.
     */
    ChartYValueCollection(ChartDataSeries chartDataSource) {
        chartDataSeries = chartDataSource;
    }

    private ChartDataSeries chartDataSeries;
    /**
     * Cache of y values by index. A null slot means nothing has been loaded or set there yet.
     */
    private java.util.ArrayList<ChartYValue> _xvalues = new java.util.ArrayList<ChartYValue>();

    /**
     * Returns an iterator for this collection.
     *
     * @return An iterator.
     */
    @Override
    public java.util.Iterator<ChartYValue> iterator() {
        return new ChartYValueCollectionIterator(this);
    }

    /**
     * Inserts a value at the given index, padding the cache with nulls if needed.
     */
    final void insertAt(int index, ChartYValue value) {
        validateType(value);
        // add(index) throws past the end, so nulls fill the gap. Example: size 1, index 4 adds
        // three nulls, then the value is inserted at 4.
        while (_xvalues.size() < index) {
            com.belvovio.editor.internal.support.internal.ListUtil.addItem(_xvalues, null);
        }
        _xvalues.add(index, value);
    }

    /**
     * Replaces the value at the given index, padding the cache with nulls if needed.
     */
    final void replaceAt(int index, ChartYValue value) {
        validateType(value);
        // set(index) needs the slot, so the cache grows to index + 1. Example: size 1, index 4
        // adds four nulls.
        while (_xvalues.size() <= index) {
            com.belvovio.editor.internal.support.internal.ListUtil.addItem(_xvalues, null);
        }
        _xvalues.set(index, value);
    }

    final void remove(int index) {
        // An index past the cache is ignored. Otherwise later entries shift down by one.
        if (_xvalues.size() > index) {
            _xvalues.remove(index);
        }
    }

    final void clear() {
        _xvalues.clear();
    }

    /**
     * Returns the cached value at the given index, refreshed from the data series.
     */
    private ChartYValue loadValue(int indx) {
        getCount();
        while (_xvalues.size() <= indx) {
            com.belvovio.editor.internal.support.internal.ListUtil.addItem(_xvalues, null);
        }
        // An empty slot gets the series value. A filled slot keeps its object and is refreshed
        // through copyFrom, so the same instance is returned each time.
        if (_xvalues.get(indx) == null) {
            _xvalues.set(indx, chartDataSeries.getYValue(indx, getValueType()));
        } else {
            _xvalues.get(indx).copyFrom(chartDataSeries.getYValue(indx, getValueType()));
        }
        return _xvalues.get(indx);
    }

    /**
     * Returns the first non-null cached value, or null.
     */
    private ChartYValue findFirstValue() {
        // Padding nulls are skipped. The first real value fixes the collection's type.
        for (ChartYValue xValue : _xvalues) {
            ChartYValue val;
            if ((val = xValue) != null) {
                return val;
            }
        }
        return null;
    }

    /**
     * Ensures the value has the same type as the values already in the collection.
     */
    private void validateType(ChartYValue value) {
        // Null is accepted in any slot without a type check.
        if (value == null) {
            return;
        }
        ChartYValue firstValue;
        if ((firstValue = findFirstValue()) == null) {
            // The first non-null value sets the series y type. Later values must match it or an
            // IllegalStateException is thrown.
            chartDataSeries.setIndex(value.getValueType());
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
        // The count comes from the series. It is zero unless isEmpty() returns true, and set()
        // checks the same condition.
        return (chartDataSeries.isEmpty()) ? chartDataSeries.getFormat() : 0;
    }

    /**
     * Returns y value by specified index.
     *
     * @param index An integer value.
     * @return ChartYValue.
     */
    public ChartYValue get(int index) {
        if (index >= 0 && index < getCount()) {
            return loadValue(index);
        } else {
            throw new IllegalArgumentException((new StringBuilder()).append("Specified argument was out of the range of valid values.").append("\r\n").append("Parameter name: index").toString());
        }
    }

    /**
     * Modifies the y value by specified index.
     *
     * @param index  An integer value.
     * @param yValue ChartYValue.
     */
    public void set(int index, ChartYValue yValue) {
        if (!chartDataSeries.isEmpty()) {
            throw new IllegalStateException("This chart series does not support Y values.");
        }
        if (index >= 0 && index < getCount()) {
            // Type validation inside replaceAt runs before setYValue, so a rejected value leaves
            // the series unchanged.
            replaceAt(index, yValue);
            chartDataSeries.setYValue(yValue, index);
        } else {
            throw new IllegalArgumentException((new StringBuilder()).append("Specified argument was out of the range of valid values.").append("\r\n").append("Parameter name: index").toString());
        }
    }

    /**
     * Returns type of elements in this collection.
     *
     * @return An integer value like the types specified in {@link ChartYValueType}.
     */
    private int getValueType() {
        ChartYValue firstValue;
        if ((firstValue = findFirstValue()) != null) {
            return firstValue.getValueType();
        }
        // With no non-null value cached, the type comes from the series.
        return chartDataSeries.getIndex();
    }

    /**
     * A strong typed iterator for the types of items
     * in ChartYValueCollection.
     */
    static final class ChartYValueCollectionIterator
            implements java.util.Iterator {
        private ChartYValueCollection collection;

        private int index = -1;

        ChartYValueCollectionIterator(ChartYValueCollection collect) {
            collection = collect;
        }

        /**
         * Advances to the next position and tells whether it is valid.
         */
        @Override
        public final boolean hasNext() {
            // Every call advances, so calling it twice skips an item. next() before any hasNext()
            // reads index -1 and throws.
            index++;
            if (index < collection.getCount()) {
                return true;
            }
            return false;
        }

        private ChartYValue getCurrent() {
            // Loads through get(), which checks the range and refreshes from the series.
            return (ChartYValue) collection.get(index);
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
}
