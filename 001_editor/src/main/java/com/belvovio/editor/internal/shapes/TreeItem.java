package com.belvovio.editor.internal.shapes;

class TreeItem extends DataPoint {
    // Private fields
    private ChildCollection children;
    /**
     * New items report level 6 until setLevel is called.
     */
    private int level = 6;
    private TreeItem parent;

    /**
     * Constructor
     *
     * @param parent The parent item.
     * @param obj The object value.
     */
    TreeItem(TreeItem parent, Object obj) {
        // Set parent
        this.parent = parent;

        // Set object value
        this.value = obj;

        // Create children collection
        this.children = new ChildCollection(this);

        // Set flag
        this.active = true;

        // Set an empty label
        this.label = "";

        // Set flags
        this.setSelected(false);
        // New items start unselected and collapsed, with an empty label.
        this.setExpanded(false);
    }

    @Override
    public CellCollection2 getChildren() {
        // Returns the item's own collection, so changes to it affect this item.
        return this.children;
    }

    @Override
    public DataPoint getParent() {
        return this.parent;
    }

    @Override
    public int getLevel() {
        // Return the current level
        return this.level;
    }

    @Override
    public void setLevel(int value) {
        // Set level
        this.level = value;
    }
}
