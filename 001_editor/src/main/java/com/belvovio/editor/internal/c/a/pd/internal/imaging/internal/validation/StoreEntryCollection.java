/*
 * Keeps certificates in an ordered GlyphList. Each certificate is wrapped in a Node2 on add and
 * cast back to Node2 on get. Size, read-only state, array copy, insertion and iteration all pass
 * straight through to that one list, so a StoreEntryIterator sees whatever add, insert and clear
 * have done to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class StoreEntryCollection implements ICollection2, Enumerable {
    private GlyphList items = new GlyphList();

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public boolean isReadOnly() {
        return this.items.isReadOnly();
    }

    public Node2 get(int index) {
        return (Node2) this.items.get(index);
    }

    @Override
    public Object toArray() {
        return this.items.toArray();
    }

    public void insertRange(Node2[] items, int from) {
        this.items.insert(TypeHelper.cast(items, ArrayUtils.class), from);
    }

    @Override
    public void insert(ArrayUtils list, int from) {
        this.items.insert(list, from);
    }

    @Override
    public StoreEntryIterator iterator() {
        return new StoreEntryIterator(this.items);
    }

    public void add(X509Cert store) {
        this.items.add(new Node2(store));
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Scans the list in order, asks the given store whether it matches each node's certificate,
     * and stops at the first hit. An empty list returns false without touching store; otherwise a
     * null store throws.
     */
    public boolean contains(X509Cert store) {
        for (int i = 0; i < this.items.size(); ++i) {
            if (store.matches(TypeHelper.cast(this.items.get(i), Node2.class).getCertificate())) {
                return true;
            }
        }

        return false;
    }
}
