/*
 * Stores FontContext entries in the base collection's inner list, and overrides get_Item so
 * indexed access yields the same typed entry as getEntry.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;

public class GlyphCollection extends CollectionBase {
    GlyphCollection() {
    }

    public final void addEntry(FontContext glyphContext) {
        getInnerList().addItem(glyphContext);
    }

    public final FontContext getEntry(int index) {
        return ((FontContext) getInnerList().get_Item(index));
    }

    @Override
    public Object get_Item(int index) {
        return getEntry(index);
    }
}
