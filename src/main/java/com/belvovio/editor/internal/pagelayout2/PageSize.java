/*
 * Width and height of a page as Dimension2 lengths; unlike PageSection, the setters accept null
 * without a check.
 */
package com.belvovio.editor.internal.pagelayout2;

public class PageSize {
    private Dimension2 width;
    private Dimension2 height;

    public PageSize(Dimension2 width, Dimension2 height) {
        setWidth(width);
        setHeight(height);
    }

    public final Dimension2 getWidth() {
        return width;
    }

    public final void setWidth(Dimension2 value) {
        width = value;
    }

    public final Dimension2 getHeight() {
        return height;
    }

    public final void setHeight(Dimension2 value) {
        height = value;
    }
}
