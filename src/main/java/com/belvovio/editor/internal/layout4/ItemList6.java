/*
 * Holds an ordered list of AlignmentState values and stores a copy of each added state. It can be
 * resized by trimming from the end or by padding with default states.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ItemList6 {
    // Fields

    private ArrayList<AlignmentState> items = new ArrayList<AlignmentState>();

    // Methods

    final ItemList6 copy() {
        // add copies each state again, so every item is copied twice on its way into the new list.
        ItemList6 result = new ItemList6();
        for (int i = 0; i < this.items.size(); i++) {
            AlignmentState state = this.get(i).copy();
            result.add(state);
        }
        return result;
    }

    final void add(AlignmentState state) {
        addRepeated(state, 1);
    }

    final void addRepeated(AlignmentState state, int count) {
        for (int i = 0; i < count; i++) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(this.items, state.copy());
        }
    }

    private void removeAt(int index) {
        this.items.remove(index);
    }

    private void removeLast() {
        this.removeAt(this.items.size() - 1);
    }

    final void resize(int newSize) {
        // A positive amount trims from the end and a negative one pads. For example, 5 items
        // resized to 3 loses two, and 5 resized to 7 gains two new AlignmentState values.
        int amount = this.items.size() - newSize;
        if (amount > 0) {
            for (int i = 0; i < amount; i++) {
                this.removeLast();
            }
        }
        else if (amount < 0) {
            for (int i = amount; i < 0; i++) {
                this.addRepeated(new AlignmentState(), 1);
            }
        }
    }

    // Properties

    final AlignmentState get(int index) {
        return this.items.get(index);
    }

    final int getCount() {
        return this.items.size();
    }
}
