/*
 * Holds a ContentBase brush and an int index on top of the PackedHeader every GraphicsNode
 * carries; both setters store values as given, with no checks.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class BrushObject extends GraphicsNode {
    private ContentBase brush;
    private int index;

    public final ContentBase getBrush() {
        return brush;
    }

    public final void setBrush(ContentBase brush) {
        this.brush = brush;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
