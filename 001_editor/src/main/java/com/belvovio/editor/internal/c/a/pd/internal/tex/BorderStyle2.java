/*
 * Holds the settings for a ruled box and writes them as one text operand: the box's width, height
 * and depth, then a fill colour, a border width and a dash pattern. appendTo reads box, fillColor,
 * borderWidth and dashPattern directly, so each must be non-null by then. Only fillColor and
 * borderWidth get defaults, so setBox and setDashPattern must be called before appendTo, or it
 * throws NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import java.awt.Color;

class BorderStyle2 extends ContentElement {
    private RuleNode2 box;
    /**
     * The default goes through ColorValue(Color), which keeps only red, green and blue, so the
     * zero alpha is dropped and the value writes as three zero components in colour space 3.
     */
    private ColorValue fillColor = new ColorValue(new Color(0, 0, 0, 0));
    private BorderWidth borderWidth;
    private DashSpec dashPattern;
    private int lineCap;

    RuleNode2 getBox() {
        return this.box;
    }

    void setBox(RuleNode2 box) {
        this.box = box;
    }

    ColorValue getFillColor() {
        return this.fillColor;
    }

    void setFillColor(ColorValue fillColor) {
        this.fillColor = fillColor;
    }

    BorderWidth getBorderWidth() {
        return this.borderWidth;
    }

    void setBorderWidth(BorderWidth borderWidth) {
        this.borderWidth = borderWidth;
    }

    DashSpec getDashPattern() {
        return this.dashPattern;
    }

    void setDashPattern(DashSpec dashPattern) {
        this.dashPattern = dashPattern;
    }

    int getLineCap() {
        return this.lineCap;
    }

    void setLineCap(int lineCap) {
        this.lineCap = lineCap;
    }

    // A running dimension is written as '*'.
    private ContentWriter writeOperand(ContentWriter writer, int value) {
        if (value == SizedBox.RUNNING_DIMENSION) {
            writer.appendChar('*');
        } else {
            writer.appendNumber(value);
        }

        // Returns the same writer so the caller can chain the separator straight after the
        // operand.
        return writer;
    }

    @Override
    void appendTo(ContentWriter writer, boolean braced) {
        // The output starts "(width+height)xdepth". For example, width 10, height 5 and a running
        // depth give "(10+5)x*" before the colour, border and dash text.
        writer.appendChar('(');
        this.writeOperand(writer, this.box.width).appendChar('+');
        this.writeOperand(writer, this.box.height).appendText(")x");
        this.writeOperand(writer, this.box.depth);
        writer.appendText(" color");
        this.fillColor.appendTo(writer, false);
        writer.appendText(" border");
        this.borderWidth.appendTo(writer, false);
        writer.appendChar(' ');
        this.dashPattern.appendTo(writer, false);
    }

    BorderStyle2() {
        // borderWidth starts at zero so appendTo can write it even if setBorderWidth is never
        // called.
        this.borderWidth = new BorderWidth(0);
    }
}
