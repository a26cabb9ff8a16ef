/*
 * Groups a Matrix2 color, a Gradient and a Transform for a style element. Each accessor stores or
 * returns the reference as given, so changes made through a returned object show up in this style.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;

public class Style2 extends LayoutElement {
    private Matrix2 color;
    private Gradient gradient;
    private Transform transform;

    public final Matrix2 getColor() {
        return color;
    }

    /**
     * Null is accepted and getColor then returns null.
     */
    public final void setColor(Matrix2 value) {
        color = value;
    }

    public final Gradient getGradient() {
        return gradient;
    }

    public final void setGradient(Gradient value) {
        gradient = value;
    }

    public final Transform getTransform() {
        return transform;
    }

    public final void setTransform(Transform value) {
        transform = value;
    }
}
