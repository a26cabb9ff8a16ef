/*
 * Mutable record of an offset, a length, an integer mode and an ItemGroup reference, on top of
 * ContentBase. The mode starts at -1, offset and length start at 0, and reference starts at null.
 * Every setter stores its value unchecked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeGeometry2 extends ContentBase {
    private long offset;
    private int mode = -1;
    private long length;
    private ItemGroup reference;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long value) {
        length = value;
    }

    public ItemGroup getReference() {
        return reference;
    }

    public void setReference(ItemGroup value) {
        reference = value;
    }
}
