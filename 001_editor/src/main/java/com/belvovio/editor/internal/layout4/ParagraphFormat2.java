/*
 * Holds one set of paragraph formatting values: three borders, shading, a scale factor, tab stops,
 * frame, line numbering and a string array, plus the superclass's extensions. copy() starts from a
 * shallow field clone and then gives the result its own copy of each non-null reference field, so
 * the two instances can be changed independently. The border and shading getters create an empty
 * value on first read and never return null, while the other getters return null when nothing was
 * set.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphFormat2 extends ExtensionHolder implements Cloneable {
    private StringArrayProperty leftBorder;
    /**
     * Defaults to 1.0 rather than 0; as a primitive it is carried over by the shallow clone in
     * copy() with no extra step.
     */
    private double scale = 1.0;
    private StringArrayProperty rightBorder;
    private StringArrayProperty topBorder;
    private StringArrayProperty shading;
    private ShapeStyle tabStops;
    private FormattingProperties frame;
    private BodyProps lineNumbering;
    private String[] stringValues;

    final ParagraphFormat2 copy() {
        // The clone shares every reference field with this instance, which is why each one is
        // reassigned below; a null field stays null in the result.
        ParagraphFormat2 result = (ParagraphFormat2) this.memberwiseClone();
        result.leftBorder = copyBorder(this.leftBorder);
        result.rightBorder = copyBorder(this.rightBorder);
        result.topBorder = copyBorder(this.topBorder);
        if (this.shading != null) {
            result.shading = (StringArrayProperty) this.shading.copy();
        }

        if (this.tabStops != null) {
            result.tabStops = this.tabStops.deepCopy();
        }

        if (this.frame != null) {
            result.frame = this.frame.copy();
        }

        if (this.lineNumbering != null) {
            result.lineNumbering = this.lineNumbering.copy();
        }

        if (this.stringValues != null) {
            // A new array is built so that replacing an element in one copy does not show in the
            // other.
            result.stringValues = new String[this.stringValues.length];

            for (int i = 0; i < this.stringValues.length; ++i) {
                result.stringValues[i] = this.stringValues[i];
            }
        }

        result.setExtensions(this.copyExtensions());
        return result;
    }

    private static StringArrayProperty copyBorder(StringArrayProperty border) {
        return border != null ? (StringArrayProperty) border.copy() : null;
    }

    final StringArrayProperty getLeftBorder() {
        // After any read this side is no longer null, so a later copy() copies the empty object as
        // well.
        if (this.leftBorder == null) {
            this.leftBorder = new StringArrayProperty();
        }

        return this.leftBorder;
    }

    final void setLeftBorder(StringArrayProperty value) {
        this.leftBorder = value;
    }

    final double getScale() {
        return this.scale;
    }

    final void setScale(double value) {
        this.scale = value;
    }

    final StringArrayProperty getRightBorder() {
        if (this.rightBorder == null) {
            this.rightBorder = new StringArrayProperty();
        }

        return this.rightBorder;
    }

    final void setRightBorder(StringArrayProperty value) {
        this.rightBorder = value;
    }

    final StringArrayProperty getTopBorder() {
        if (this.topBorder == null) {
            this.topBorder = new StringArrayProperty();
        }

        return this.topBorder;
    }

    final void setTopBorder(StringArrayProperty value) {
        this.topBorder = value;
    }

    final StringArrayProperty getShading() {
        if (this.shading == null) {
            this.shading = new StringArrayProperty();
        }

        return this.shading;
    }

    final void setShading(StringArrayProperty value) {
        this.shading = value;
    }

    /**
     * Unlike the border and shading getters, this returns null until a value is set.
     */
    final ShapeStyle getTabStops() {
        return this.tabStops;
    }

    final void setTabStops(ShapeStyle value) {
        this.tabStops = value;
    }

    final FormattingProperties getFrame() {
        return this.frame;
    }

    final void setFrame(FormattingProperties value) {
        this.frame = value;
    }

    final BodyProps getLineNumbering() {
        return this.lineNumbering;
    }

    final void setLineNumbering(BodyProps value) {
        this.lineNumbering = value;
    }

    final String[] getStringValues() {
        return this.stringValues;
    }

    final void setStringValues(String[] value) {
        this.stringValues = value;
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
