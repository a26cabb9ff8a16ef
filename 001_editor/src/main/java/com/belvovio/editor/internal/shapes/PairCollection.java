/*
 * Typed list of integer pairs kept in the base class's InnerList: add wraps two ints in a new
 * Pair, and both accessors cast the stored object back to Pair.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Pair collection.
 */
class PairCollection extends CollectionBase {
    void add(int property, int value) {
        Pair pair = new Pair();
        pair.first = property;
        pair.second = value;
        ListUtil.add(InnerList, pair);
    }

    public Pair getItem(int index) {
        return (Pair) InnerList.get(index);
    }

    @Override
    public Object get(int index) {
        return this.getItem(index);
    }
}
