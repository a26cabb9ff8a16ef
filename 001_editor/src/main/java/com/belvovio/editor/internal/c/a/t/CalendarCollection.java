package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeCheck;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Comparison;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Guid;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IntegerOps;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents a collection of calendars that are attached to this {@link Project}
 */
public class CalendarCollection extends CollectionBase {
    private final IGenericList<Calendar> items;
    private final Project parentProject;
    private Calendar baseCalendar;
    private UidSequence uidSequence;

    CalendarCollection(Project parent) {
        parentProject = parent;
        items = new List<Calendar>(2);
        uidSequence = new UidSequence(1);
    }

    CalendarCollection(IGenericList<Calendar> collection, Project parent) {
        items = new List<Calendar>();
        collectCalendars(collection, items);

        parentProject = parent;
        initialize(collection, parent);
    }

    /**
     * Adds a new {@link Calendar} instance created with the default calendar settings.
     *
     * @param name
     *            Name of the new Calendar
     * @return
     *         A new Calendar object if successful; otherwise throws exception
     */
    public final Calendar add(String name) {
        if (StringFormatter.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), name);
        }

        Calendar calendar = Calendar.createDefaultCalendar();
        calendar.setParentProject(parentProject);
        calendar.setName(name);
        calendar.setUid(uidSequence.next());
        calendar.setGuid(Guid.newGuid().toString());

        items.addItem(calendar);
        return calendar;
    }

    /**
     * Adds a new {@link Calendar} instance based on the specified calendar.
     *
     * @param name
     *            New calendar name.
     * @param basedOnCalendar
     *            Based on calendar.
     * @return
     *         A new Calendar object if successful; otherwise throws an exception.
     */
    public final Calendar add(String name, Calendar basedOnCalendar) {
        if (basedOnCalendar == null) {
            return add(name);
        }

        if (!items.containsItem(basedOnCalendar)) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        if (StringFormatter.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), name);
        }

        Calendar calendar = new Calendar();
        calendar.setName(name);
        calendar.setUid(uidSequence.next());
        calendar.setBaseCalendar(basedOnCalendar);

        items.addItem(calendar);
        return calendar;
    }

    /**
     * Attaches the existing calendar to the Project.
     *
     * @param calendar
     *            A {@link Calendar} object to add to the Project.
     */
    final void attach(Calendar calendar) {
        if (StringFormatter.isNullOrEmpty(calendar.getName())) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), calendar.getName());
        }

        if (StringFormatter.isNullOrEmpty(calendar.getGuid())) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), calendar.getGuid());
        }
        calendar.setParentProject(parentProject);

        items.addItem(calendar);
    }

    /**
     * Creates a dictionary using the {@link Calendar#getUid()} value as the key.
     *
     * @return
     *         An {@link IGenericDictionary} that contains all items that are using the {@link Calendar#getUid()} value
     *         as the key
     */
    final IGenericDictionary<Integer, Calendar> toDictionary() {
        IGenericDictionary<Integer, Calendar> dict = new Dictionary<Integer, Calendar>();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.itemAt(i);
            dict.addItem(calendar.getUid(), calendar);
        }

        return dict;
    }

    /**
     * Removes all the calendars.
     */
    @Override
    public final void clear() {
        while (items.size() > 0) {
            remove(items.itemAt(0));
        }
    }

    /**
     * Copies elements of this collection to the specified array.
     *
     * @param array
     *            The array to receive the collection elements.
     * @param arrayIndex
     *            The index in the array to start storing the elements.
     */
    final void copyToArray(Calendar[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    /**
     * Finds a calendar whose guid matches the specified value.
     *
     * @param name
     *            Value to compare with the calendar guid.
     * @return
     *         The specified {@link Calendar} object or null if no match is found.
     */
    final Calendar findByName(String name) {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                Calendar c = (Calendar) iterator.next();
                if (!StringFormatter.isNullOrEmpty(c.getGuid()) && GuidComparer.areEqual(c.getGuid(), name)) {
                    return c;
                }
            }
        } finally {
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Finds a calendar by its name.
     *
     * @param name
     *            Name of the calendar.
     * @return
     *         The specified {@link Calendar} object or null if no match is found or the name is null.
     */
    public final Calendar getByName(String name) {
        if (name == null) {
            return null;
        }

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                Calendar c = (Calendar) iterator.next();
                if (
                    StringFormatter.areEqual(name, c.getName(), (short) 4)
                    ) {
                    return c;
                }
            }
        } finally {
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Finds a {@link Calendar} item with the specified unique identifier.
     *
     * @param calendarUid
     *            A calendar's unique identifier.
     * @return
     *         A {@link Calendar} value from this collection; otherwise null if calendar does not exist.
     */
    public final Calendar getByUid(int calendarUid) {
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.itemAt(i);
            if (IntegerOps.equal(calendar.getUid(), calendarUid)) {
                return calendar;
            }
        }

        return null;
    }

    /**
     * Sorts and returns calendars collection
     *
     * @return
     *         The internal list when there is no base calendar; otherwise a copy sorted by uid with the base calendar
     *         inserted after the last calendar that has a smaller uid.
     */
    final IGenericList<Calendar> getSortedView() {
        if (baseCalendar == null) {
            return items;
        }

        List<Calendar> list = new List<Calendar>(items);
        list.sortWith(new Comparison<Calendar>() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
            }

            @Override
            public int invoke(Calendar x, Calendar y) {
                return compareByUid(x, y);
            }
        });

        int uid = baseCalendar.getUid();
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.itemAt(i).getUid() < uid) {
                idx = i;
            }
        }

        list.insertItem(idx + 1, baseCalendar);
        return list;
    }

    /**
     * Gets a parent {@link Project} for this {@link CalendarCollection}
     *
     * @return
     *         A {@link Project} object
     */
    public final Project getParentProject() {
        return parentProject;
    }

    final Calendar getItem(int index) {
        return items.itemAt(index);
    }

    private void initialize(IGenericEnumerable<Calendar> collection, Project parent) {
        int maxUid = 0;

        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                Calendar c = (Calendar) iterator.next();
                c.setParentProject(parent);
                if (c.getUid() > maxUid) {
                    maxUid = c.getUid();
                }
            }
        } finally {
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        uidSequence = new UidSequence(++maxUid);
    }

    @Override
    final boolean isReadOnly() {
        return false;
    }

    @Override
    public Iterator<Calendar> iterator() {
        return items.iterator();
    }

    private int compareByUid(Calendar x, Calendar y) {
        return IntegerOps.compare(x.getUid(), y.getUid());
    }

    private void clearReferences(Calendar calendar) {
        Iterator taskIterator = Task.collectChildTasks(parentProject.getRootTask()).iterator();
        try {
            while (taskIterator.hasNext()) {
                Task task = (Task) taskIterator.next();
                Calendar value = task.get(Tsk.CALENDAR.Clone());

                if (value != null && value.equals(calendar)) {
                    task.set(Tsk.CALENDAR.Clone(), (Object) null);
                }
            }
        } finally {
            if (TypeCheck.isInstance(taskIterator, Disposable.class)) {
                ((Disposable) taskIterator).dispose();
            }
        }

        Iterator resourceIterator = parentProject.getResources().iterator();
        try {
            while (resourceIterator.hasNext()) {
                Resource resource = (Resource) resourceIterator.next();
                Calendar value = resource.get(Rsc.CALENDAR.Clone());

                if (value != null && value.equals(calendar)) {
                    resource.set(Rsc.CALENDAR.Clone(), (Object) null);
                }
            }
        } finally {
            if (TypeCheck.isInstance(resourceIterator, Disposable.class)) {
                ((Disposable) resourceIterator).dispose();
            }
        }
    }

    /**
     * Removes the first occurrence of a specific object from the collection.
     *
     * @param obj
     *            The object to remove from the collection.
     * @return
     *         True if item is successfully removed; otherwise, false. Throws an exception if the item is null or no
     *         calendar with its uid is found in the collection.
     */
    @Override
    public final boolean remove(Object obj) {
        Calendar resolved = resolve((Calendar)obj);
        clearReferences((Calendar)obj);
        return items.removeItem(resolved);
    }

    /**
     * Removes the element at the specified index of the collection.
     *
     * @param index
     *            The zero-based index of the element to remove
     */
    @Override
    final void removeAt(int index) {
        Calendar resolved = resolve(items.itemAt(index));
        clearReferences(resolved);
        items.removeItemAt(index);
    }

    private void collectCalendars(IGenericEnumerable<Calendar> oneList, IGenericList<Calendar> anotherList) {
        Iterator iterator = oneList.iterator();
        try {
            while (iterator.hasNext()) {
                Calendar c = (Calendar) iterator.next();
                if (c.isDerivedFromStandard()) {
                    baseCalendar = c;
                } else {
                    anotherList.addItem(c);
                }
            }
        } finally {
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    final void insertAt(int index, Calendar item) {
        items.setItemAt(index, item);
    }

    @Override
    public final int size() {
        return items.size();
    }

    public final java.util.List<Calendar> toList() {
        return List.toJavaList(copyItems());
    }

    List<Calendar> copyItems() {
        return new List<Calendar>(items);
    }

    private Calendar resolve(Calendar calendar) {
        if (calendar == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        Calendar target = getByUid(calendar.getUid());
        if (target == null) {
            throw new InvalidOperationException(StringFormatter.concat(new String[]{}));
        }

        if (target.isBaseCalendar() && StringFormatter.areEqual(StringDecoder.decode(new byte[]{}), target.getName(), (short) 4)) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
        return target;
    }

    @Override
    public Calendar remove(int index) {
        Calendar res = get(index);
        removeAt(index);
        return res;
    }

    @Override
    public Calendar get(int index) {
        return getItem(index);
    }

    public Calendar set(int index, Calendar value) {
        Calendar res = get(index);
        insertAt(index, value);
        return res;
    }

    @Override
    void copyTo(Object[] array, int index) {
        copyToArray((Calendar[])array, index);
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object getObject(int index) {
        return getItem(index);
    }

    @Override
    public Object set(int index, Object value) {
        return set(index, (Calendar)value);
    }
}
