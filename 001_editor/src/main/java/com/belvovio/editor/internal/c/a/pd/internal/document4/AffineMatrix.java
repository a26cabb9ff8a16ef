/*
 * Holds six double values and one int value for a component, with a plain getter and setter for
 * each field and no checks or derived values. Every field starts at zero until set. Fields named
 * skewX and skewY sit beside ones named name, title, columns and delta, and nothing here ties them
 * together or combines them into a transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class AffineMatrix extends ComponentBase {
    private double name;
    private double title;
    private double skewX;
    private double skewY;
    private int marker;
    private double columns;
    private double delta;

    public final double getName() {
        return name;
    }

    public final void setName(double value) {
        name = value;
    }

    public final double getTitle() {
        return title;
    }

    public final void setTitle(double value) {
        title = value;
    }

    public final double getSkewX() {
        return skewX;
    }

    public final void setSkewX(double value) {
        skewX = value;
    }

    public final double getSkewY() {
        return skewY;
    }

    public final void setSkewY(double value) {
        skewY = value;
    }

    public final int getMarker() {
        return marker;
    }

    public final void setMarker(int value) {
        marker = value;
    }

    public final double getColumns() {
        return columns;
    }

    public final void setColumns(double value) {
        columns = value;
    }

    public final double getDelta() {
        return delta;
    }

    public final void setDelta(double value) {
        delta = value;
    }
}
