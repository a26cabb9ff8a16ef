/*
 * Mutable record of an outline group's item list, start and end positions, and hidden and
 * collapsed flags. items stays null until setItems is called, and no check ties start to end.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class OutlineState {
    private ArrayList items;
    private long start = 0L;
    private long end = 0L;
    private boolean hidden = false;
    private boolean collapsed = false;

    ArrayList getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getItems.
     */
    void setItems(ArrayList items) {
        this.items = items;
    }

    long getStart() {
        return this.start;
    }

    void setStart(long start) {
        this.start = start;
    }

    long getEnd() {
        return this.end;
    }

    void setEnd(long end) {
        this.end = end;
    }

    boolean isHidden() {
        return this.hidden;
    }

    void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    boolean isCollapsed() {
        return this.collapsed;
    }

    void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
