/*
 * Holds a width, a height and a FixedBuffer of data; the setters store values as given, and
 * getData returns the same reference that setData received.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class ContainerRecord extends ContentBase {

    private int width;
    private int height;
    private FixedBuffer data;

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final FixedBuffer getData() {
        return data;
    }

    public final void setData(FixedBuffer data) {
        this.data = data;
    }
}
