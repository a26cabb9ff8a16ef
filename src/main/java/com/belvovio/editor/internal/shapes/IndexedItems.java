package com.belvovio.editor.internal.shapes;

/**
 * Pairs an index with a list of items; neither setter checks its value.
 */
class IndexedItems {
    /**
     * Gets or sets the index.
       @value The index.
     */
    private int index;

    int getIndex() {
        return this.index;
    }

    void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets or sets the items.
       @value The items.
     */
    private java.util.ArrayList items;

    java.util.ArrayList getItems() {
        return this.items;
    }

    void setItems(java.util.ArrayList value) {
        this.items = value;
    }

}
