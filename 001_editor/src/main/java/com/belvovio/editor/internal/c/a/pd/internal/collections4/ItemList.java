/*
 * Holds TextRun items in a GenericList: add, get and set cast to and from TextRun, and toArray
 * copies the elements into a new array in iteration order, sized by size().
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections4;

import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ItemList extends GenericList {
    public void add(TextRun item) {
        super.addItem(item);
    }

    public TextRun get(int index) {
        return (TextRun) super.get_Item(index);
    }

    public void set(int index, TextRun value) {
        super.set_Item(index, value);
    }

    public TextRun[] toArray() {
        TextRun[] temp = new TextRun[super.size()];
        int i = 0;
        com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator iterator = super
                .iterator();
        while (iterator.hasNext()) {
            temp[i++] = (TextRun) iterator.next();
        }

        return temp;
    }

    @Override
    public void addItem(Object item) {
        // Routes untyped inserts through add, so a non-TextRun fails with ClassCastException
        // before it reaches the base list.
        add((TextRun) item);
    }

}
