/*
 * Holds five float measurements with plain getters and setters, all starting at zero. copy builds
 * a separate instance, so later changes to the copy leave this one unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text3;

public class Spacing {
    private float x;
    private float y;
    private float width;
    private float height;
    private float depth;

    public float getX() {
        return this.x;
    }

    public void setX(float value) {
        this.x = value;
    }

    public float getDepth() {
        return this.depth;
    }

    public void setDepth(float value) {
        this.depth = value;
    }

    public Spacing copy() {
        // The fields are primitives, so each assignment gives the copy its own value rather than a
        // shared reference.
        Spacing result = new Spacing();
        result.x = this.x;
        result.y = this.y;
        result.width = this.width;
        return result;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float value) {
        this.y = value;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float value) {
        this.height = value;
    }
}
