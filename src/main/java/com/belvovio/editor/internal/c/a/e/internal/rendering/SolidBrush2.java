package com.belvovio.editor.internal.c.a.e.internal.rendering;

import java.awt.Paint;

/**
 * A brush that paints one colour.
 */
public final class SolidBrush2 extends PaintBase {

    private final Color32 color;

    public SolidBrush2(Color32 color) {
        this.color = color;
    }

    public Color32 getColor() {
        return color;
    }

    @Override
    protected Paint createBasePaint() {
        return Color32.toAwtColorOf(color);
    }

    @Override
    public Object deepClone() {
        // Color32 is a value type, so the copy shares it; the matrix is copied.
        return cloneWithMatrix();
    }
}
