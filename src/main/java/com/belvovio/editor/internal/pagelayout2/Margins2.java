/*
 * Four margin lengths, all starting at 0 in unit 1 (cm). Every setter rejects null through
 * ArgumentGuard, and the constructor goes through the setters, so the getters never return null.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.c.a.s.internal.css.ArgumentGuard;

public class Margins2 {
    private Dimension2 top;
    private Dimension2 bottom;
    private Dimension2 left;
    private Dimension2 right;

    public Margins2() {
        setTop(new Dimension2(0,1));
        setBottom(new Dimension2(0,  1));
        setLeft(new Dimension2(0,  1));
        setRight(new Dimension2(0,  1));
    }

    public final Dimension2 getTop() {
        return top;
    }

    public final void setTop(Dimension2 value) {
        // Null fails here before the field changes, so the previous margin stays.
        ArgumentGuard.requireNotNull(value, "value");
        top = value;
    }

    public final Dimension2 getBottom() {
        return bottom;
    }

    public final void setBottom(Dimension2 value) {
        ArgumentGuard.requireNotNull(value, "value");
        bottom = value;
    }

    public final Dimension2 getLeft() {
        return left;
    }

    public final void setLeft(Dimension2 value) {
        ArgumentGuard.requireNotNull(value, "value");
        left = value;
    }

    public final Dimension2 getRight() {
        return right;
    }

    public final void setRight(Dimension2 value) {
        ArgumentGuard.requireNotNull(value, "value");
        right = value;
    }
}
