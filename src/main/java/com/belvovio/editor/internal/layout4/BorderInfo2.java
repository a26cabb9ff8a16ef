/*
 * Holds a border's integer type and float width behind plain getters and setters, with type
 * starting at zero.
 */
package com.belvovio.editor.internal.layout4;

final class BorderInfo2 {

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    // Fields
    private int type;
    private float width;

    BorderInfo2() {
        // Width starts at positive infinity, which exceeds every finite width, so a width never
        // set does not read as zero.
        this.width = Float.POSITIVE_INFINITY;
    }
}
