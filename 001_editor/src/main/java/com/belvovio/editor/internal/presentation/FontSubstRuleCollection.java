/*
 * Holds font substitution rules in an internal list and exposes them through the collection
 * interface, forwarding counting, indexing, enumeration and array copying straight to that list;
 * the collection reports itself as unsynchronized and offers itself as the lock object.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class FontSubstRuleCollection implements IFontSubstRuleCollection {
    /**
     * Rules are kept in the order they were added; add passes rules through with no null or
     * duplicate check of its own.
     */
    private final List<IFontSubstRule> rules = new List<IFontSubstRule>();

    @Override
    public final int size() {
        return rules.size();
    }

    @Override
    public final void add(IFontSubstRule rule) {
        rules.addItem(rule);
    }

    @Override
    public final void remove(IFontSubstRule rule) {
        // Removing a rule that is not present does nothing rather than raising an error.
        if (rules.containsItem(rule)) {
            rules.removeItem(rule);
        }
    }

    @Override
    public final IFontSubstRule get_Item(int index) {
        return rules.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IFontSubstRule> iterator() {
        return rules.iterator();
    }

    @Override
    public final IGenericEnumerator<IFontSubstRule> iteratorJava() {
        return rules.iteratorJava();
    }

    @Override
    public final void copyTo(ArrayHelper2 array, int index) {
        rules.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }
}
