package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Represents a collection of Group type objects.
 */
public class GroupCollection extends java.util.AbstractCollection<Group> {
    private Project parentProject;
    private final com.belvovio.editor.internal.lib.project.model.private_.Collections.Generic.SortedList<Integer, Group> groups;

    GroupCollection(Project pParentProject) {
        setParentProject(pParentProject);
        groups = new com.belvovio.editor.internal.lib.project.model.private_.Collections.Generic.SortedList<Integer, Group>();
    }

    /**
     * Adds a Group object to an existing collection of Group objects.
     *
     * @param item
     */
    public final boolean add(Group item) {
        if (item == null) {
            throw new com.belvovio.editor.internal.lib.project.model.private_.ms.System.ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }
        groups.addItem(item.getUid(), item);
        item.setParentProject(getParentProject());
        return true;
    }

    /**
     * Removes all of the Group objects in a GroupCollection object.
     */
    public final void clear() {
        groups.clear();
    }

    /**
     * Specifies whether a Group object exists in a GroupCollection object.
     *
     * @param item
     */
    public final boolean contains(Group item) {
        if (item == null) {
            throw new com.belvovio.editor.internal.lib.project.model.private_.ms.System.ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }
        return groups.containsKey(item.getUid());
    }

    /**
     * Copies the Group objects from a GroupCollection object to
     * an array of Group objects.
     *
     * @param array
     * @param arrayIndex
     */
    public final void copyTo(Group[] array, int arrayIndex) {
        collectGroups().copyToTArray(array, arrayIndex);
    }

    final Group findByName(String name) {
        Iterator<Group> groupEnumerator = groups.getValues().iterator();
        try {
            while (groupEnumerator.hasNext()) {
                Group group = groupEnumerator.next();
                if (com.belvovio.editor.internal.lib.project.model.private_.ms.System.StringFormatter.areEqual(group.getName(), name)) {
                    return group;
                }
            }
        } finally {
            if (com.belvovio.editor.internal.lib.project.model.private_.runtime.TypeOperators.isInstance(groupEnumerator, Disposable.class)) {
                ((Disposable) groupEnumerator).dispose();
            }
        }
        return null;
    }

    /**
     * Returns the parent Project object of a GroupCollection object.
     */
    public final Project getParentProject() {
        return this.parentProject;
    }

    final void setParentProject(Project value) {
        this.parentProject = value;
    }

    /**
     * Specifies whether a GroupCollection object is read-only; always returns true.
     */
    public final boolean isReadOnly() {
        return true;
    }

    /**
     * Returns an iterator over the Group objects of the collection.
     */
    public Iterator<Group> iterator() {
        return collectGroups().iterator();
    }

    /**
     * Removes the specified Group object from a GroupCollection object.
     *
     * @param item
     */
    public final boolean remove(Group item) {
        if (item == null) {
            throw new com.belvovio.editor.internal.lib.project.model.private_.ms.System.ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }
        return groups.removeItemByKey(item.getUid());
    }

    /**
     * Returns the number of Group objects in a GroupCollection object.
     */
    public final int size() {
        return groups.size();
    }

    /**
     * Returns a List from the current collection.
     */
    public final java.util.List<Group> toList() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJavaList(collectGroups());
    }

    com.belvovio.editor.internal.presentation.Collections.Generic.List<Group> collectGroups() {
        com.belvovio.editor.internal.presentation.Collections.Generic.List<Group> list = new com.belvovio.editor.internal.presentation.Collections.Generic.List<Group>(groups.size() + 1);
        int i = 0;
        Iterator<com.belvovio.editor.internal.lib.project.model.private_.Collections.Generic.KeyValuePair<Integer, Group>> groupEnumerator = groups.iterator();
        try {
            while (groupEnumerator.hasNext()) {
                com.belvovio.editor.internal.lib.project.model.private_.Collections.Generic.KeyValuePair<Integer, Group> group = groupEnumerator.next();
                list.addItem(group.getValue());
                group.getValue().setIndex(++i);
                group.getValue().setParentProject(getParentProject());
            }
        } finally {
            if (com.belvovio.editor.internal.lib.project.model.private_.runtime.TypeOperators.isInstance(groupEnumerator, Disposable.class)) {
                ((Disposable) groupEnumerator).dispose();
            }
        }
        return list;
    }

}
