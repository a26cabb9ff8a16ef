/*
 * Holds a float x and y point as a BaseRecord, unlike the int-valued Coordinate element.
 */
package com.belvovio.editor.internal.layout.model;

public class Point2 extends BaseRecord {

    private float x;
    private float y;

    public final float getX() {
        return this.x;
    }

    public final void setX(float value) {
        this.x = value;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float value) {
        this.y = value;
    }
}
