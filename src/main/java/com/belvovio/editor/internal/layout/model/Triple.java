/*
 * Holds three separate int values x, y and z as a BaseRecord, each defaulting to 0 until its
 * setter is called.
 */
package com.belvovio.editor.internal.layout.model;

public class Triple extends BaseRecord {

    private int x;

    private int y;

    private int z;

    public final int getX() {
        return this.x;
    }

    public final void setX(int value) {
        this.x = value;
    }

    public final int getY() {
        return this.y;
    }

    public final void setY(int value) {
        this.y = value;
    }

    public final int getZ() {
        return this.z;
    }

    public final void setZ(int value) {
        this.z = value;
    }
}
