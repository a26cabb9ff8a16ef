/*
 * Records one numbered run of layout: the NumberingElement that owns it, fixed at construction, an
 * order value, float start and end positions, and the LayoutBox items placed in it.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class Segment {
    private int order;
    private float start;
    private float end;
    private NumberingElement owner;
    /**
     * Never replaced; getItems hands out this same list, so callers add and remove items on it
     * directly, and toItemArray builds an array from it.
     */
    private final GenericList<LayoutBox> items = new GenericList<LayoutBox>();

    Segment(NumberingElement owner) {
        this.owner = owner;
    }

    int getOrder() {
        return this.order;
    }

    void setOrder(int value) {
        this.order = value;
    }

    float getStart() {
        return this.start;
    }

    void setStart(float value) {
        this.start = value;
    }

    float getEnd() {
        return this.end;
    }

    void setEnd(float value) {
        this.end = value;
    }

    NumberingElement getOwner() {
        return this.owner;
    }

    GenericList<LayoutBox> getItems() {
        return this.items;
    }

    LayoutBox[] toItemArray() {
        return this.getItems().toArray(new LayoutBox[0]);
    }
}
