/*
 * Immutable index and value pair: both setters are private and are called only by the constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorspace2;

public class PaintColor {
    private int index;

    public final int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    private float value;

    public final float getValue() {
        return value;
    }

    private void setValue(float value) {
        this.value = value;
    }

    public PaintColor(int index, float value) {
        setIndex(index);
        setValue(value);
    }
}
