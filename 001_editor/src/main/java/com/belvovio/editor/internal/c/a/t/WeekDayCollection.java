package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.core.project.scheduling.private_.types.TypeResolver;

import java.util.Comparator;
import java.util.Iterator;

/**
 * The collection of weekdays.
 */
public class WeekDayCollection extends CollectionBase<WeekDay> {
    private WeekDay[] daysByType = new WeekDay[8];
    private IGenericList<WeekDay> items = new List();

    WeekDayCollection(IGenericList<WeekDay> daysCollection) {
        this();
        items = daysCollection;
        Iterator iterator = daysCollection.iterator();
        try {
            while (iterator.hasNext()) {
                registerDay((WeekDay) iterator.next());
            }
        } finally {
            if (TypeResolver.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    WeekDayCollection() {
    }

    /**
     * Add week day.
     *
     * @param value Week day.
     */
    @Override
    public final boolean add(WeekDay value) {
        items.addItem(value);
        registerDay(value);
        return true;
    }

    private void registerDay(WeekDay day) {
        int dayType = day.getDayType();
        if (dayType != 0) {
            daysByType[dayType] = day;
        }
    }

    /**
     * Removes all elements from weekdays collection.
     */
    @Override
    public final void clear() {
        daysByType = new WeekDay[8];
        items.clear();
    }

    /**
     * Check the presence of weekday in collection.
     *
     * @param weekDay Weekday.
     * @return True if weekday contains the in collection otherwise false.
     */
    public final boolean contains(WeekDay weekDay) {
        return items.containsItem(weekDay);
    }
    /**
     * Copies weekdays from collection to array from specified position.
     *
     * @param array      The one-dimensional Array that is the destination of the elements copied from WeekDayCollection.
     * @param arrayIndex The zero-based index in array at which copying begins.
     **/
    @Override
    public final void copyTo(WeekDay[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    /**
     * Get a weekday at the specified day type.
     *
     * @param dayType Day type in range from 0 to 7.
     * @return The weekday with a specified type.
     */
    final WeekDay getDayByType(int dayType) {
        return daysByType[dayType];
    }

    final WeekDay getDayOfType(int value) {
        return getDayByType(value);
    }

    /**
     * Get a weekday at the specified index.
     *
     * @param index The zero-based index of the week day to get.
     * @return The weekday at the specified index.
     */
    @Override
    public final WeekDay get(int index) {
        return items.getItem(index);
    }

    final boolean hasWorkingTime() {
        double sum = 0;
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                sum += ((WeekDay) iterator.next()).sumWorkingHours();
            }
        } finally {
            if (TypeResolver.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return sum > 0;
    }

    /**
     * Determines the index of a specific weekday in this collection.
     *
     * @param day The weekday to locate in the collection.
     * @return The index of weekday if weekday is found in the collection, -1 otherwise.
     */
    public final int indexOf(WeekDay day) {
        return items.indexOfItem(day);
    }

    /**
     * Inserts a weekday into the collection at the specified index.
     *
     * @param index The zero-based index at which weekday should be inserted.
     * @param value The weekday to insert into the collection.
     */
    @Override
    public final void add(int index, WeekDay value) {
        items.insertItem(index, value);
        registerDay(value);
    }

    /**
     * Gets a value indicating whether the collection is read-only. In all cases false.
     *
     * @return true if the collection is read-only; otherwise, false.
     */
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return An iterator for the weekdays collection.
     */
    @Override
    public final Iterator<WeekDay> iterator() {
        return items.iterator();
    }

    /**
     * Removes the first occurrence of a specific weekday from the collection.
     *
     * @param weekDay The weekday to remove from the collection.
     * @return True if weekday is successfully removed; otherwise - false.
     */
    @Override
    public final boolean remove(Object weekDay) {
        if (!(weekDay instanceof WeekDay)) {
            return false;
        }
        WeekDay day = (WeekDay) weekDay;
        boolean removed = items.removeItem(day);
        if (removed) {
            unregisterDay(day);
        }
        return removed;
    }

    /**
     * Removes the weekday at the specified index of the collection.
     *
     * @param index Position of the weekday to remove.
     * @return The removed weekday.
     */
    @Override
    public final WeekDay remove(int index) {
        WeekDay d = get(index);
        unregisterDay(items.getItem(index));
        items.removeAt(index);
        return d;
    }

    private void unregisterDay(WeekDay day) {
        int dayType = day.getDayType();
        if (dayType != 0) {
            daysByType[dayType] = null;
        }
    }

    /**
     * Gets the number of elements contained in the weekday collection.
     *
     * @return The number of elements contained in the weekdays collection.
     */
    @Override
    public final int size() {
        return items.size();
    }

    final void sortRange(int index, int length, Comparator<WeekDay> comparator) {
        List<WeekDay> temp = new List(items);
        temp.sort(index, length, comparator);
        items = temp;
    }

    /**
     * Creates a new list with the elements in this collection, in the same order.
     *
     * @return A list containing the elements of this collection.
     */
    public final java.util.List<WeekDay> toList() {
        return List.toJava(copyItems());
    }

    List<WeekDay> copyItems() {
        return new List<>(items);
    }
}
