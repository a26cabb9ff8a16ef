/*
 * Holds one grid cell of a layout: its row and column, a list of items, a text-wrap flag and a
 * weight. Each constructor fills the slot's own ItemList from the list it is given. wrapTextSet
 * records whether a wrap value was supplied, so a wrap of false can be told apart from no wrap
 * given.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.layout.ItemList;

class LayoutSlot {
    private int row;
    private int column;
    private ItemList items = new ItemList();
    private boolean wrapText;
    private boolean wrapTextSet;
    /**
     * Stays 0 when a constructor without a weight argument is used.
     */
    private float weight;

    public LayoutSlot(int row, int column, ItemList items) {
        this.row = row;
        this.column = column;
        // The slot keeps its own ItemList instance, filled from the argument, rather than holding
        // the argument itself.
        items.copyTo(this.items);
        this.wrapText = false;
        this.wrapTextSet = false;
    }

    public LayoutSlot(int row, int column, ItemList items, boolean wrapText) {
        this.row = row;
        this.column = column;
        items.copyTo(this.items);
        this.wrapText = wrapText;
        this.wrapTextSet = true;
    }

    public LayoutSlot(int row, int column, ItemList items, float weight) {
        this.row = row;
        this.column = column;
        items.copyTo(this.items);
        this.wrapText = false;
        this.wrapTextSet = false;
        this.weight = weight;
    }

    public LayoutSlot(int row, int column, ItemList items, boolean wrapText, float weight) {
        this.row = row;
        this.column = column;
        items.copyTo(this.items);
        this.wrapText = wrapText;
        this.wrapTextSet = true;
        this.weight = weight;
    }

    public final int getRow() {
        return row;
    }

    public final int getColumn() {
        return column;
    }

    public final ItemList getItems() {
        return items;
    }

    public final boolean isWrapText() {
        return wrapText;
    }

    public final boolean isWrapTextSet() {
        return wrapTextSet;
    }

    public final float getWeight() {
        return weight;
    }
}
