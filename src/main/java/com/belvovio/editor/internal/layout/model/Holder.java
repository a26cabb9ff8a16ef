/*
 * Keeps an int count next to a single Empty item; a Wrapper refers to a Holder plus an index.
 */
package com.belvovio.editor.internal.layout.model;

public class Holder extends AttributedRecord {

    private int count;
    /**
     * This is one item, not a collection, so count is not tied to it.
     */
    private Empty item;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final void setItem(Empty value) {
        this.item = value;
    }

    public final Empty getItem() {
        return this.item;
    }
}
