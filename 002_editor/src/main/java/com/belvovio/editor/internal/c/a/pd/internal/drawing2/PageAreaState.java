/*
 * Holds layout data for one page area: an index, width and height that callers set and that stay
 * zero until then, the owning PageAreaNode fixed at construction, and a list of PageChild entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

class PageAreaState {

    private int index;
    private float width;
    private float height;
    private PageAreaNode owner;
    /**
     * The field is final, so getChildren always returns this same list and callers add to it
     * directly.
     */
    private final List2<PageChild> children = new List2<PageChild>();

    PageAreaState(PageAreaNode owner) {
        this.owner = owner;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        this.index = value;
    }

    float getWidth() {
        return width;
    }

    void setWidth(float value) {
        this.width = value;
    }

    float getHeight() {
        return height;
    }

    void setHeight(float value) {
        this.height = value;
    }

    PageAreaNode getOwner() {
        return owner;
    }

    List2<PageChild> getChildren() {
        return children;
    }

    PageChild[] getChildArray() {
        // The zero-length argument only supplies the element type for the returned PageChild
        // array.
        return getChildren().toArray(new PageChild[0]);
    }
}
