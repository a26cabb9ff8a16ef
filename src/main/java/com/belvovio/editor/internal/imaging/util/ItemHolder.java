/*
 * Mutable holder for a name, an offset, a nullable length and a list of NamedValue items; getItems
 * returns the list itself, so callers fill it in place.
 */
package com.belvovio.editor.internal.imaging.util;

import java.util.ArrayList;
import java.util.List;

class ItemHolder {
    private List<NamedValue> items = new ArrayList<>();
    private String name;
    private Long length;
    private long offset;

    public List<NamedValue> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long value) {
        length = value;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }
}
