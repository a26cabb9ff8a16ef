package com.belvovio.editor.internal.c.a.ms.System.Collections;

import com.belvovio.editor.internal.collections2.ArrayList;

/**
 * Base of the strongly typed read-only collections: subclasses fill the inner list, callers only
 * read it.
 */
public abstract class ReadOnlyCollectionBase {
    private final ArrayList list = new ArrayList();

    protected ReadOnlyCollectionBase() {
    }

    protected ArrayList getInnerList() {
        return list;
    }

    public int size() {
        return list.size();
    }
}
