/*
 * A container holding an int value and two margins. Frame.layout writes the margins for frames
 * beneath this section, and nothing in this file derives them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class Section2 extends Container2 {
    private int name;
    private double marginLeft;
    private double marginTop;

    public final int getName() {
        return name;
    }

    public final void setName(int value) {
        name = value;
    }

    public final double getMarginLeft() {
        return marginLeft;
    }

    public final void setMarginLeft(double value) {
        marginLeft = value;
    }

    public final double getMarginTop() {
        return marginTop;
    }

    public final void setMarginTop(double value) {
        marginTop = value;
    }
}
