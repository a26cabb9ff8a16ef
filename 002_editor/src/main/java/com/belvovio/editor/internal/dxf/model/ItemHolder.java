/*
 * Adds a mutable array of drawing entries to the document reference inherited from
 * ReferenceHolder; the array stays null until setItems is called.
 */
package com.belvovio.editor.internal.dxf.model;

import com.belvovio.editor.internal.shaded.graphics.imaging.internal.shapes.DrawingEntry;

public class ItemHolder extends ReferenceHolder {
    private DrawingEntry[] items;

    public final DrawingEntry[] getItems() {
        return this.items;
    }

    public final void setItems(DrawingEntry[] value) {
        this.items = value;
    }
}
