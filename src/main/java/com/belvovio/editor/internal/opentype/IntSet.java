/*
 * Set of ints backed by a dictionary that maps each value to itself, so a membership test is a key
 * lookup and iteration walks the keys.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class IntSet implements IGenericEnumerable<Integer> {
    private final Dictionary<Integer, Integer> items = new Dictionary<>();
    private boolean frozen;

    public final void add(int gIndex) {
        // Adding goes through the dictionary's addItem, so adding a value already present behaves
        // as that method does.
        this.items.addItem(gIndex, gIndex);
    }

    public final boolean contains(int value) {
        return this.items.containsKey(value);
    }

    public final void clear() {
        this.items.clear();
    }

    @Override
    public final IGenericEnumerator<Integer> iterator() {
        return this.items.getKeys().iterator();
    }

    public final void unfreeze() {
        this.frozen = false;
    }

    public final void freeze() {
        this.frozen = true;
    }
}
