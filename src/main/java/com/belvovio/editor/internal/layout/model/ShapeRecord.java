/*
 * Element2 pairing a StyleRecord brush with a LinkRecord pen. FrameLayout holds one as its block,
 * and both fields start null.
 */
package com.belvovio.editor.internal.layout.model;

public class ShapeRecord extends Element2 {
    private StyleRecord brush;
    private LinkRecord pen;

    public final StyleRecord getBrush() {
        return brush;
    }

    public final void setBrush(StyleRecord value) {
        brush = value;
    }

    public final LinkRecord getPen() {
        return pen;
    }

    public final void setPen(LinkRecord value) {
        pen = value;
    }
}
