package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.formats.project.tasks.private_.ms.System.TimeSpan;
import com.belvovio.editor.internal.formats.project.tasks.private_.runtime.TypeResolver;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

/**
 * Represents a collection of timephased field contained in a task.
 */
public abstract class TimephasedDataCollection extends CollectionBase {
    private final IGenericList<TimephasedData> items;
    private final TimephasedDataIndex index = new TimephasedDataIndex();
    private Runnable onChanged;

    /**
     * Initializes a new instance of the TimephasedDataCollection class
     */
    public TimephasedDataCollection() {
        this(new List<TimephasedData>());
    }

    TimephasedDataCollection(final IGenericList<TimephasedData> items) {
        if (items == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        this.items = items;
        this.registerAll(items);
    }

    /**
     * Adds a TimephasedData object to the specified collection.
     *
     * @param item The TimephasedData object to add.
     * @return Always <code>true</code>.
     */
    public final boolean add(final TimephasedData item) {
        this.insert(item, true);

        return true;
    }

    final void addQuiet(final TimephasedData item) {
        this.insert(item, false);
    }

    /**
     * Adds a TimephasedData object to the collection.
     *
     * @param item The TimephasedData object to add.
     * @param sync Whether the item is marked as attached and the change is reported.
     */
    void insert(final TimephasedData item, final boolean sync) {
        if (item == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        item.setAttached(sync);
        this.getItems().addItem(item);

        this.index.add(item);

        if (sync) {
            this.notifyChanged();
        }
    }

    /**
     * Adds a range of items to the collection.
     *
     * @param tasks The items to be added to the collection.
     */
    public final void addRange(final Iterable<TimephasedData> tasks) {
        this.insertAll(tasks, true);
    }

    final void addRangeQuiet(final Iterable<TimephasedData> tasks) {
        this.insertAll(tasks, false);
    }

    final void addAllFrom(final TimephasedDataCollection source) {
        for (int k = 0; k < source.size(); k++) {
            final TimephasedData data = source.itemAt(k);
            data.setAttached(false);
            this.items.addItem(data);
            this.index.add(data);
        }
    }

    private void insertAll(final Iterable<TimephasedData> data, final boolean sync) {
        final Iterator<TimephasedData> iterator = data.iterator();
        try {
            while (iterator.hasNext()) {
                final TimephasedData current = iterator.next();
                this.insert(current, sync);
            }
        } finally {
            if (TypeResolver.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Removes all elements from the collection.
     */
    @Override
    public final void clear() {
        while (this.getItems().size() > 0) {
            this.remove(this.getItems().getItemAt(0));
        }

        this.index.clear();
    }

    /**
     * Determines whether collection contains a TimephasedData object.
     *
     * @param item The TimephasedData object to look for.
     * @return true if the collection contains the object.
     */
    public final boolean containsItem(final TimephasedData item) {
        return this.getItems().containsItem(item);
    }

    /**
     * Copies all of the collection's TimephasedData objects to an array.
     *
     * @param array      The target array.
     * @param arrayIndex The index in the target array at which copying begins.
     */
    public final void copyToTArray(final TimephasedData[] array, final int arrayIndex) {
        this.getItems().copyToTArray(array, arrayIndex);
    }

    final Runnable getOnChanged() {
        return this.onChanged;
    }

    final void setOnChanged(final Runnable value) {
        this.onChanged = value;
    }

    final TimeSpan calculateDuration(final Calendar calendar, final int unit, final DateTime finish) {
        return this.index.calculateDuration(calendar, unit, finish.copy());
    }

    final TimeSpan totalDuration() {
        final TimeSpan total = TimeSpan.ZERO.copy();
        final Iterator<TimephasedData> iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                final TimephasedData data = iterator.next();
                if (data.getTimephasedDataType() == 2 || data.getTimephasedDataType() == 1) {
                    TimeSpan.add(total, data.durationOfValue()).copyTo(total);
                }
            }
        } finally {
            if (TypeResolver.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return total;
    }

    private IGenericList<TimephasedData> getItems() {
        return this.items;
    }

    final TimephasedData itemAt(final int index) {
        return this.getItems().getItemAt(index);
    }

    private void registerAll(final IGenericEnumerable<TimephasedData> source) {
        final Iterator<TimephasedData> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                final TimephasedData item = iterator.next();
                this.index.add(item);
            }
        } finally {
            if (TypeResolver.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns a value indicating whether the collection is read-only. The current class doesn't support read-only.
     *
     * @return Will return <code>false</code>
     */
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Returns an iterator over the TimephasedData objects of the collection.
     *
     * @return An iterator over the collection.
     */
    @Override
    public final Iterator<TimephasedData> iterator() {
        return this.getItems().iterator();
    }

    private void notifyChanged() {
        final Runnable onChanged = this.getOnChanged();

        if (onChanged != null) {
            onChanged.run();
        }
    }

    /**
     * Removes a TimephasedData object from the collection.
     *
     * @param item The TimephasedData object to remove.
     * @return true if the object was successfully removed from the collection, false if not.
     */
    public final boolean remove(final TimephasedData item) {
        this.index.remove(item);

        if (!this.getItems().removeItem(item)) {
            return false;
        }
        this.notifyChanged();
        return true;
    }

    /**
     * Removes a TimephasedData object at the specified position from the specified collection.
     *
     * @param index The position of the object to remove.
     */
    @Override
    final void removeAt(int index) {
        final TimephasedData item = this.getItems().getItemAt(index);

        this.index.remove(item);

        this.getItems().removeAt(index);
        this.notifyChanged();
    }

    public final java.util.List<TimephasedData> selectBetweenStartAndFinish(final int unit, final Date start,
                                                                            final Date finish) {
        return List.toJavaList((List<TimephasedData>) this
                .selectBetween(unit, DateTime.fromDate(start), DateTime
                        .fromDate(finish)));
    }

    IGenericList<TimephasedData> selectBetween(final int unit, final DateTime start, final DateTime finish) {
        return this.index.selectBetween(unit, start.copy(), finish.copy());
    }

    /**
     * Gets the number of TimephasedData objects contained in the collection.
     *
     * @return The number of TimephasedData objects contained in the collection.
     */
    @Override
    public final int size() {
        return this.getItems().size();
    }

    public final java.util.List<TimephasedData> toList() {
        return List.toJavaList(this.snapshot());
    }

    List<TimephasedData> snapshot() {
        return new List<TimephasedData>(this.getItems());
    }

    /**
     * Gets the TimephasedData at the specified index.
     *
     * @param index The position of the object.
     * @return The TimephasedData object at the specified index.
     */
    @Override
    public TimephasedData get(int index) {
        return this.getItems().getItemAt(index);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsItem((TimephasedData) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyToTArray((TimephasedData[]) array, arrayIndex);
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object getObject(int i) {
        return itemAt(i);
    }

    @Override
    public boolean add(Object item) {
        return add((TimephasedData) item);
    }

    /**
     * Orders TimephasedData objects by finish date; null entries go last.
     */
    final static class FinishComparator implements Comparator {
        /**
         * Compares two TimephasedData objects, finish dates.
         *
         * @param x The first TimephasedData object to compare.
         * @param y The second TimephasedData object to compare.
         * @return The relative order of the two TimephasedData objects being compared.
         */
        public final int compareFinish(final TimephasedData x, final TimephasedData y) {
            if (x == null && y == null) {
                return 0;
            }

            if (x == null) {
                return 1;
            }

            if (y == null) {
                return -1;
            }

            return x.finishRaw().compareTo(y.finishRaw().copy());
        }

        @Override
        public int compare(final Object x, final Object y) {
            return this.compareFinish((TimephasedData) x, (TimephasedData) y);
        }
    }
}
