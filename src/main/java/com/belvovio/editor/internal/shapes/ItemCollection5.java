/*
 * Gives typed ChartComponent access to a CollectionBase's inner list.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class ItemCollection5 extends CollectionBase {
    public ChartComponent getItem(int index) {
        return (ChartComponent) super.InnerList.get(index);
    }

    /**
     * Returns size minus one after adding, the last index, e.g. the third add to an empty list
     * returns 2.
     */
    public int addItem(ChartComponent value) {
        ListUtil.add(super.InnerList, value);
        return super.InnerList.size() - 1;
    }

    @Override
    public Object get(int index) {
        return getItem(index);
    }

}
