/*
 * Plain mutable holder for an image's width, height, name, depth and visibility. The setters store
 * values without checks, and unset fields keep the Java defaults of 0, null and false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params;

public class ImageHeader {

    private int width;
    private int height;
    private String name;
    /**
     * depth is stored as given, and nothing here limits its range.
     */
    private int depth;
    private boolean visible;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

}
