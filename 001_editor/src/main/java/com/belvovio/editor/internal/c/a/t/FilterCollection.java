package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.Collections.Generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

/**
 * Represents collection of filter objects in Project.
 */
public class FilterCollection extends AbstractCollection<Filter> {

    FilterCollection(Project parentProject) {
        setParentProject(parentProject);
        items = new SortedList<Integer, Filter>();
    }

    private Project parentProject;

    /**
     * Get project that has this collection.
     */
    public final Project getParentProject() {
        return parentProject;
    }

    /**
     * Set project that has this collection.
     */
    final void setParentProject(Project value) {
        parentProject = value;
    }

    private final SortedList<Integer, Filter> items;

    /**
     * Gets the number of elements contained in the collection.
     */
    @Override
    public final int size() {
        return items.size();
    }

    /**
     * Adds a filter to the collection.
     */
    @Override
    public boolean add(Filter value) {
        items.addItem(value.getUid(), value);
        value.setParentProject(getParentProject());
        return true;
    }

    /**
     * Gets whether the collection contains a specific filter.
     */
    public final boolean contains(Filter value) {
        if (value == null) throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        return items.containsKey(value.getUid());
    }

    /**
     * Copies the items of the collection to a one-
     * dimensional array, starting from a particular index in the array.
     */
    public final void copyTo(Filter[] array, int index) {
        snapshot().copyToTArray(array, index);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     */
    @Override
    public Iterator<Filter> iterator() {
        return snapshot().iterator();
    }

    /**
     * Removes the specific item.
     */
    public final boolean remove(Filter value) {
        if (value == null) throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        return items.removeItemByKey(value.getUid());
    }

    public List<Filter> toList() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJavaList(snapshot());
    }

    com.belvovio.editor.internal.presentation.Collections.Generic.List<Filter> snapshot() {
        com.belvovio.editor.internal.presentation.Collections.Generic.List<Filter> list = new com.belvovio.editor.internal.presentation.Collections.Generic.List<Filter>(items.size() + 1);
        int index = 0;
        for (KeyValuePair<Integer, Filter> item : items) {
            list.addItem(item.getValue());
            item.getValue().setIndex(++index);
            item.getValue().setParentProject(getParentProject());
        }
        return list;
    }

    Filter findByName(String name) {
        for (Filter filter : items.getValues()) {
            if (StringFormatter.areEqual(filter.getName(), name)) return filter;
        }
        return null;
    }

}
