/*
 * Holds an integer x and y position as an Element2; Curve2 keeps an array of these as its points.
 */
package com.belvovio.editor.internal.layout.model;

public class Coordinate extends Element2 {

    private int x;

    private int y;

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
}
