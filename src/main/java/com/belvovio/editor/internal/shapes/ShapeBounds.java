/*
 * Holds a mutable rectangle as left, top, width and height doubles. Each value starts at 0.0, and
 * the setters store whatever they are given, without range checks.
 */
package com.belvovio.editor.internal.shapes;

class ShapeBounds {
    private double left = 0.0;
    private double top = 0.0;
    private double width = 0.0;
    private double height = 0.0;

    double getLeft() {
        return left;
    }

    void setLeft(double value) {
        left = value;
    }

    double getTop() {
        return top;
    }

    void setTop(double value) {
        top = value;
    }

    double getWidth() {
        return width;
    }

    void setWidth(double value) {
        width = value;
    }

    double getHeight() {
        return height;
    }

    void setHeight(double value) {
        height = value;
    }
}
