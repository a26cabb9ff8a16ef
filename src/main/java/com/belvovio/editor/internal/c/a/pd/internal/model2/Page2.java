/*
 * Model of one drawing page: its ordered layers, bound box, flags, page number, size and locked
 * state. Scalar fields start at zero or false, the layer list starts empty and is returned live,
 * and the bound box is cloned on both read and write so that outside code cannot change the stored
 * rectangle. CmxPage reports width and height straight from this model, so those two values become
 * the rendered page size. Setters store values without validation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class Page2 {

    private final ItemList<LayerNode> layers;
    private RectangleF2 boundBox = new RectangleF2();
    private long flags;
    private int pageNumber;
    private float width;
    private float height;
    private boolean locked;

    public Page2() {
        this.layers = new ObjectList<LayerNode>();
    }

    public final RectangleF2 getBoundBox() {
        return this.boundBox.Clone();
    }

    public final void setBoundBox(RectangleF2 value) {
        this.boundBox = value.Clone();
    }

    public final long getFlags() {
        return this.flags;
    }

    public final void setFlags(long value) {
        this.flags = value;
    }

    public ItemList<LayerNode> getLayers() {
        return this.layers;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final void setPageNumber(int value) {
        this.pageNumber = value;
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float value) {
        this.width = value;
    }

    public final float getHeight() {
        return this.height;
    }

    public final void setHeight(float value) {
        this.height = value;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean value) {
        this.locked = value;
    }
}
