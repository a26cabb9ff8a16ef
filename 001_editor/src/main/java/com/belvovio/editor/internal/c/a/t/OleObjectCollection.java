/*
 * Keeps OleObject entries in an internal list, and clear moves them into a separate cleared-items
 * list instead of dropping them, so they stay reachable through getClearedItems. addAll appends
 * from an enumerable, get and size read the live list, and toList wraps what copyItems builds from
 * the current items. Each loop disposes its iterator afterwards when it implements Disposable.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.model.project.private_.runtime.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public final class OleObjectCollection extends CollectionBase<OleObject> {

    private final IGenericList<OleObject> items;
    OleObjectCollection() {
        items = new List<>();
        // This is the only place the cleared list is set, since its setter is private, so the list
        // grows across every clear for the life of the collection.
        setClearedItems(new List<OleObject>());
    }

    final void addAll(IGenericEnumerable<OleObject> value) {
        Iterator<OleObject> iterator = value.iterator();
        try {
            while (iterator.hasNext()) {
                OleObject obj = iterator.next();
                items.addItem(obj);
            }
        } finally {
            // This sits in finally so the iterator is released even if addItem throws partway
            // through.
            if (TypeResolver.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public final void clear() {

        // keep the removed items in the cleared items list
        Iterator<OleObject> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                OleObject obj = iterator.next();
                getClearedItems().addItem(obj);
            }
        } finally {
            if (TypeResolver.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // This must follow the copy loop, because emptying first would leave nothing to record. A
        // second clear in a row adds nothing, since items is already empty.
        items.clear();
    }

    @Override
    public OleObject get(int index) {
        return items.getItem(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Stores the OLE objects that were removed by the 'clear' procedure.
     */
    private IGenericList<OleObject> clearedItems;

    final IGenericList<OleObject> getClearedItems() {
        return clearedItems;
    }

    private void setClearedItems(IGenericList<OleObject> value) {
        clearedItems = value;
    }

    public final java.util.List<OleObject> toList() {
        return List.asJavaList(copyItems());
    }

    List<OleObject> copyItems() {
        return new List<>(items);
    }

}
