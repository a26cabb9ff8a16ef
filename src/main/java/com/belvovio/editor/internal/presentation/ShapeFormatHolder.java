/*
 * Holds one optional fill-format group for a shape and can take a copy of another holder's group.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeFormatHolder extends ContentBase {
    private ItemGroup fillFormat;

    public final ItemGroup getFillFormat() {
        return fillFormat;
    }

    public final void setFillFormat(ItemGroup value) {
        fillFormat = value;
    }

    public final void copyFrom(ShapeFormatHolder source) {
        // Stores the result of copy() instead of sharing the source's group; a null source group
        // clears this one.
        if (source.fillFormat != null) {
            fillFormat = source.fillFormat.copy();
        } else {
            fillFormat = null;
        }

    }
}
