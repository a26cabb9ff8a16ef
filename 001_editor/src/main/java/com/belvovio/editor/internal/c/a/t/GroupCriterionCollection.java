package com.belvovio.editor.internal.c.a.t;

/**
 * Represents a collection of GroupCriterion objects.
 */
public class GroupCriterionCollection extends com.belvovio.editor.internal.c.a.t.CollectionBase<GroupCriterion> {
    private Group parentGroup;
    private final com.belvovio.editor.internal.lib.project.model.private_.Collections.Generic.IGenericList<GroupCriterion> items;

    GroupCriterionCollection(Group parentGroup) {
        setParentGroup(parentGroup);
        items = new com.belvovio.editor.internal.presentation.Collections.Generic.List<GroupCriterion>();
    }

    /**
     * Adds a GroupCriterion object to the end of a GroupCriterionCollection object.
     *
     * @param value
     */
    public final boolean add(GroupCriterion value) {
        if (value == null) {
            throw new com.belvovio.editor.internal.lib.project.model.private_.ms.System.ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }
        add(size(), value);
        return true;
    }

    /**
     * Inserts a GroupCriterion at the specified index of the collection.
     *
     * @param index
     * @param value
     */
    public void add(int index, GroupCriterion value) {
        items.insertItem(index, value);
        value.setIndex(index);
        value.setParentGroup(getParentGroup());
    }

    @Override
    public GroupCriterion get(int index) {
        return items.getItem(index);
    }

    /**
     * Returns the parent Group object.
     */
    public final Group getParentGroup() {
        return this.parentGroup;
    }

    private void setParentGroup(Group value) {
        this.parentGroup = value;
    }

    public final boolean remove(Object item) {
        return items.removeItem((GroupCriterion) item);
    }

    public final GroupCriterion remove(int index) {
        GroupCriterion temp = items.getItem(index);
        items.removeAt(index);
        return temp;
    }

    /**
     * Returns the number of GroupCriterion objects in a GroupCriterionCollection object.
     */
    public final int size() {
        return items.size();
    }

    /**
     * Returns a List from the current collection.
     */
    public final java.util.List<GroupCriterion> toList() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJavaList(copyItems());
    }

    com.belvovio.editor.internal.presentation.Collections.Generic.List<GroupCriterion> copyItems() {
        return new com.belvovio.editor.internal.presentation.Collections.Generic.List<GroupCriterion>(items);
    }
}
