package com.belvovio.editor.internal.c.a.pd.internal.convert;

/**
 * The mergeable container.
 * 
 * 
 */

class MergeableContainer extends ContainerElement {
    /**
     * Initializes a new instance of the MergeableContainer class.
     * 
     * @param node
     *            The node.
     */
    public MergeableContainer(LayoutNode node) {
        super(node);
    }

    /**
     * Find the target element in which other element child items should be
     * merged.
     * 
     * @param name
     *            The name.
     * @return The {@link ElementGroup}, or null if the element is not a group.
     */
    public ElementGroup find(String name) {
        // A missing name and a non-group value both yield null, so merge stores the group over a
        // non-group value.
        Object node = this.get(name);
        if (node instanceof ElementGroup)
            return (ElementGroup) node;
        else
            return null;
    }

    /**
     * Merge group into current upon specified name.
     * 
     * @param name
     *            The name.
     * @param group
     *            The {@link ElementGroup} to merge.
     */
    public void merge(String name, ElementGroup group) {
        ElementGroup child = find(name);

        if (child != null) {
            // Runs only when the name already holds a group; the items are added to that existing
            // group, and the passed group is not stored.
            for (GroupItem node : (Iterable<GroupItem>) group.getItems()) {
                if (group.get(node.getName()) == null) {
                    child.add(node);
                }
            }
        } else {
            // Renames the passed group itself before storing it under the key, so the caller's
            // object is changed.
            group.setName(this.getName());
            this.put(name, (ContainerValue) group);
        }
    }
}
