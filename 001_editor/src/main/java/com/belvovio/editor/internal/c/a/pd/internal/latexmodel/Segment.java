/*
 * Holds a list of empty nodes; addItems appends a whole list in its order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import java.util.List;

class Segment {

    private List<EmptyNode> items;

    void addItems(List<EmptyNode> list) {
        items.addAll(list);
    }

    List<EmptyNode> getItems() {
        return items;
    }
}
