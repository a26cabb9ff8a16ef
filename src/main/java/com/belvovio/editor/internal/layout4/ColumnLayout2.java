/*
 * Holds a section and an auto-fit flag fixed at construction, plus a position, width, height and
 * owner that callers set later; it only stores and returns these values, with no checks or derived
 * state.
 */
package com.belvovio.editor.internal.layout4;

final class ColumnLayout2 {
    /**
     * Stays null until setOwner is called, so getOwner returns null before then.
     */
    private ScalarValue owner;
    private BorderSet3 section;
    private boolean autoFit;
    /**
     * Position, width and height start at zero, and their setters accept any value.
     */
    private int position;
    private double width;
    private double height;

    ColumnLayout2(BorderSet3 section, boolean autoFit) {
        this.section = section;
        this.autoFit = autoFit;
    }

    final BorderSet3 getSection() {
        return this.section;
    }

    final boolean isAutoFit() {
        return this.autoFit;
    }

    final int getPosition() {
        return this.position;
    }

    final void setPosition(int value) {
        this.position = value;
    }

    final double getWidth() {
        return this.width;
    }

    final void setWidth(double value) {
        this.width = value;
    }

    final double getHeight() {
        return this.height;
    }

    final void setHeight(double value) {
        this.height = value;
    }

    final ScalarValue getOwner() {
        return this.owner;
    }

    final void setOwner(ScalarValue value) {
        this.owner = value;
    }
}
