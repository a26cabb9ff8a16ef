/*
 * Component holding a left and top position and a visibility flag, stored exactly as given, with
 * negative or NaN coordinates accepted unchecked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class BoundsFlagRecord extends ComponentBase {
    private double left;
    private double top;
    /**
     * Reads false on a new record until setVisible(true) is called.
     */
    private boolean visible;

    public final double getLeft() {
        return left;
    }

    public final void setLeft(double value) {
        left = value;
    }

    public final double getTop() {
        return top;
    }

    public final void setTop(double value) {
        top = value;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }
}
