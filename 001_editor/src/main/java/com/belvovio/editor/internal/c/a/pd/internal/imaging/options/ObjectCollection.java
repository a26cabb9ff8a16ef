package com.belvovio.editor.internal.c.a.pd.internal.imaging.options;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderItem;

/**
 Provides a collection of items.
 */
public class ObjectCollection {

    /**
     * The list is final and returned live. Callers add or remove items directly, and isEmpty
     * reflects that.
     */
    private final ObjectList<RenderItem> items = new ObjectList<RenderItem>();

    /**
     Gets the items in the collection.
     * @return Returns collection of items in the collection.
     */
    public final ObjectList<RenderItem> getItems() {
        return this.items;
    }

    public final boolean isEmpty() {
        return items.size() == 0;
    }

}
