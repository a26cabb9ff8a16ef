/*
 * Pairs a rectangle with an int colour array; ColorHelper.allocate builds one whose array length
 * is the rectangle's width times height.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

public class ColorInfo {
    private final Rectangle rectangle = new Rectangle();
    private final int[] colors;

    public ColorInfo(Rectangle rectangle, int[] colors) {
        rectangle.CloneTo(this.rectangle);
        this.colors = colors;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public int[] getColors() {
        return colors;
    }
}
