/*
 * Pairs a drawing-entry array with a boolean flag, both fixed at construction. The getter returns
 * the stored array reference itself, so its elements can still be changed through it.
 */
package com.belvovio.editor.internal.dxf.model;

import com.belvovio.editor.internal.shaded.graphics.imaging.internal.shapes.DrawingEntry;

public class ItemsWithFlag {
    private final boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    private final DrawingEntry[] items;

    public final DrawingEntry[] getItems() {
        return this.items;
    }

    public ItemsWithFlag(DrawingEntry[] items, boolean enabled) {
        this.items = items;
        this.enabled = enabled;
    }
}
