package com.belvovio.editor.internal.layout4;

/**
 * Pairs a width and a height, each held as NumericText and built from strings, from doubles or as
 * zeros.
 */
final class Size2D implements Cloneable {


    private NumericText width;
    private NumericText height;

    Size2D(String width, String height) {
        this.width = new NumericText(width);
        this.height = new NumericText(height);
    }

    Size2D(double width, double height) {
        this.width = new NumericText(width);
        this.height = new NumericText(height);
    }

    Size2D() {
        this.width = new NumericText(0.0);
        this.height = new NumericText(0.0);
    }

    /**
     * Object.clone shares the two NumericText references, so each field is replaced by its
     * duplicate() result before the copy is returned.
     */
    final Size2D copy() {
        Size2D clone = (Size2D) memberwiseClone();
        clone.width = width.duplicate();
        clone.height = height.duplicate();
        return clone;
    }


    final NumericText getWidth() {
        return width;
    }

    final NumericText getHeight() {
        return height;
    }


    /**
     * Size2D implements Cloneable, so a CloneNotSupportedException is wrapped as an unchecked
     * IllegalStateException.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
