/*
 * Wraps a List of behaviors and delegates nearly every member straight to it. add and insert also
 * write the collection's effect into each behavior's context, so behaviors placed through those
 * two paths point back at their owning effect.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class BehaviorCollection implements IBehaviorCollection {
    private final List<IBehavior> behaviors = new List<IBehavior>();

    BehaviorCollection() {
    }

    @Override
    public final int getCount() {
        return behaviors.size();
    }

    public final boolean isReadOnly() {
        return behaviors.isReadOnly();
    }

    /**
     * Package-assigned and null by default, so behaviors added before it is set get a null effect
     * in their context.
     */
    Effect effect;

    /**
     * The cast means only Behavior subclasses are accepted, and any other IBehavior implementation
     * throws ClassCastException before anything is appended.
     */
    @Override
    public final void add(IBehavior item) {
        ((Behavior) item).getContext().setEffect(effect);
        behaviors.addItem(item);
    }

    @Override
    public final int indexOf(IBehavior item) {
        return behaviors.indexOf(item);
    }

    /**
     * Stamps the effect the same way as add, then places the item at the given index.
     */
    @Override
    public final void insert(int index, IBehavior item) {
        ((Behavior) item).getContext().setEffect(effect);
        behaviors.insertItem(index, item);
    }

    public final void copyTo(IBehavior[] array, int arrayIndex) {
        behaviors.copyToTArray(array, arrayIndex);
    }

    @Override
    public final boolean remove(IBehavior item) {
        // Removal leaves the removed behavior's context still pointing at this collection's
        // effect.
        return behaviors.removeItem(item);
    }

    @Override
    public final void removeAt(int index) {
        behaviors.removeAt(index);
    }

    @Override
    public final void clear() {
        behaviors.clear();
    }

    @Override
    public final boolean contains(IBehavior item) {
        return behaviors.containsItem(item);
    }

    @Override
    public final IBehavior get_Item(int index) {
        return behaviors.get_Item(index);
    }

    @Override
    public final void set_Item(int index, IBehavior value) {
        // Unlike add and insert, this replaces the element without touching the new behavior's
        // context.
        behaviors.set_Item(index, value);
    }

    @Override
    public final IGenericEnumerator<IBehavior> iterator() {
        return behaviors.iterator();
    }

    public final IGenericEnumerator<IBehavior> iteratorJava() {
        return behaviors.iteratorJava();
    }
}
