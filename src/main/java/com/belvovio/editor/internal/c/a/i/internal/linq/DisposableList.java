package com.belvovio.editor.internal.c.a.i.internal.linq;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only holds IDisposable references. Nothing here calls dispose on them.
 */
public class DisposableList {
    final List<IDisposable> items = new ArrayList<IDisposable>();
    private final ListWrapper itemsView = new ListWrapper((List<Object>) (List) items);

    public void clear() {
        items.clear();
    }

    /**
     * The new list holds the same item references. Later changes to either list do not affect the
     * other.
     */
    public DisposableList copy() {
        DisposableList copy = new DisposableList();
        copy.items.addAll(items);
        return copy;
    }

    /**
     * The copy must be taken before clear, otherwise the returned list would be empty. Afterwards
     * this list is empty and the caller holds the former items.
     */
    public DisposableList drain() {
        DisposableList copy = copy();
        clear();
        return copy;
    }
}
