/*
 * Holds an ordered list of attribute sources as a non-inherited complex attribute, with deep
 * cloning, indexed access typed as CellAttrCollection, iteration and an order-sensitive hash over
 * the items.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ComplexAttributeList implements ComplexAttribute2, Iterable<AttrSource> {
    private ArrayList<AttrSource> items;

    ComplexAttributeList() {
        this.items = new ArrayList<AttrSource>();
    }

    @Override
    public final boolean isInheritedComplexAttr() {
        return false;
    }

    /**
     * Clones item by item through getItem, so every item must be a CellAttrCollection or the cast
     * throws ClassCastException.
     */
    @Override
    public final ComplexAttribute2 deepCloneComplexAttr() {
        ComplexAttributeList result = new ComplexAttributeList();
        for (int i = 0; i < this.items.size(); i++) {
            result.addItem(getItem(i).deepClone());
        }
        return result;
    }

    final int getCount() {
        return this.items.size();
    }

    final CellAttrCollection getItem(int index) {
        return (CellAttrCollection) this.items.get(index);
    }

    final void addItem(AttrSource item) {
        ListUtil.add(items, item);
    }

    final void addFirst(int index, AttrSource item) {
        items.add(0, item);
    }

    @Override
    public final Iterator<AttrSource> iterator() {
        return this.items.iterator();
    }

    @Override
    public final int hashCode() {
        int result = 0;
        for (Object loopItem : this.items) {
            AttrSource item = (AttrSource) loopItem;
            // Null items are skipped; the others fold in order as result*397 XOR hash, so hashes 3
            // then 5 give 3, then 1191^5 = 1186.
            if (item != null)
                result = result * 397 ^ item.hashCode();
        }
        return result;
    }
}
