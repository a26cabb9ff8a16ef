/*
 * Holds one AWT color as a metafile fill: applyTo sets it as the paint of the context's graphics,
 * and deepClone rebuilds it from its four channels.
 */
package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Color;

/**
 * A solid brush; a null color gives the transparent (null) brush.
 */
public final class SolidFill extends FillStyle {
    private static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private final Color color;

    public SolidFill(Color color) {
        // Storing TRANSPARENT for null keeps color non-null for applyTo, getColor and deepClone.
        this.color = color != null ? color : TRANSPARENT;
    }

    @Override
    public void applyTo(RenderContext2 context) {
        context.getGraphics().setPaint(this.color);
    }

    public Color getColor() {
        return this.color;
    }

    @Override
    public Object deepClone() {
        return new SolidFill(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), this.color.getAlpha()));
    }
}
