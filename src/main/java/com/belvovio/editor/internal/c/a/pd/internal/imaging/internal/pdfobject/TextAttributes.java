/*
 * Holds six independent fields: width and height as ints, a visibility flag, name and value
 * strings, and an order number. Each is read and written through its own getter and setter with no
 * checks or links between them. A new instance starts at Java defaults: zeros, false and null
 * strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

public final class TextAttributes {
    private int width;
    private int height;
    private boolean visible;
    private String name;
    private String value;
    private int order;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final int getOrder() {
        return this.order;
    }

    /**
     * Any int is stored, negatives included; nothing in this class compares or sorts by it.
     */
    public final void setOrder(int value) {
        this.order = value;
    }
}
