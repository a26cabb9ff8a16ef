package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Clearing or moving items never calls dispose on them.
 */
public class DisposableList {
    final List<Disposable> items = new ArrayList<Disposable>();
    private final ListWrapper observer = new ListWrapper(items);

    public void clear() {
        items.clear();
    }

    public DisposableList copy() {
        DisposableList clone = new DisposableList();
        clone.items.addAll(items);
        return clone;
    }

    /**
     * The returned list holds the items and this one ends empty, while the observer keeps watching
     * this list's items.
     */
    public DisposableList takeAll() {
        DisposableList result = copy();
        clear();
        return result;
    }
}
