/*
 * A drawing node holding a list of ScaledRange items; apply hands it to the visitor. getEmpty
 * returns one shared instance, and copy gives each copy its own list.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ItemList5 extends CloneableNode3 implements Cloneable
{
    /**
     * getEmpty returns this same object every time, so a change made to its items is seen by every
     * caller.
     */
    private static ItemList5 empty;
    private ArrayList<ScaledRange> items;

    static {
        ItemList5.empty = new ItemList5();
        ItemList5.empty.items = new ArrayList<ScaledRange>();
    }

    @Override
    final void apply(final DrawingVisitor drawingVisitor) {
        drawingVisitor.visit(this);
    }

    @Override
    final int getSize() {
        // Returns 2 whatever the number of items.
        return 2;
    }

    final ArrayList<ScaledRange> getItems() {
        return this.items;
    }

    final void setItems(final ArrayList<ScaledRange> value) {
        this.items = value;
    }

    public static ItemList5 getEmpty() {
        return ItemList5.empty;
    }

    /**
     * The clone shares all fields, so the items list is replaced by a fresh one holding the same
     * ScaledRange objects: adding or removing ranges in the copy leaves the original's list alone,
     * but the ranges themselves are shared.
     */
    @Override
    final CloneableNode3 copy() {
        final ItemList5 result = (ItemList5)this.memberwiseClone();
        result.items = new ArrayList<ScaledRange>();
        for (final ScaledRange range : this.items) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(result.items, range);
        }
        return result;
    }

    /**
     * clone works because the class implements Cloneable; the checked exception is rethrown as
     * IllegalStateException.
     */
    @Override
    protected final Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
