/*
 * Keeps a list of VertexPair values and hands them out as an array. The constructor stores the
 * given list itself, replacing the empty default, and toArray returns the current items as a
 * VertexPair array.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ItemListHolder {
    private List<VertexPair> items = new List<>();

    public ItemListHolder(List<VertexPair> items) {
        this.items = items;
    }

    public final VertexPair[] toArray() {
        return this.items.toArray(new VertexPair[0]);
    }
}
