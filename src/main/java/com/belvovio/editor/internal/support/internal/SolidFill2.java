package com.belvovio.editor.internal.support.internal;

/**
 * A brush of one color (kind 0).
 */
public class SolidFill2 extends FillResult {

    private final ColorValue2 color;

    public SolidFill2(ColorValue2 color) {
        this.color = color;
    }

    @Override
    public int getKind() {
        return 0;
    }

    public ColorValue2 getColor() {
        return color;
    }

    public ColorValue2 getColorValue() {
        return color;
    }

    /** True for the empty color. */
    @Override
    public boolean isEmpty() {
        return color == null || color.isEmpty();
    }
}
