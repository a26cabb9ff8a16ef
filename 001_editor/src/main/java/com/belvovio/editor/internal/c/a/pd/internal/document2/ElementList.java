/*
 * Keeps an ordered list of TextBlock items with a dirty flag and a level, and joins visitor
 * traversal by passing itself to the visitor; dispose releases every block and drops the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class ElementList implements ElementListener {
    private GenericList<TextBlock> items = new GenericList<TextBlock>();
    private boolean dirty = false;
    private short level = 0;

    public GenericList<TextBlock> getItems() {
        return this.items;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean value) {
        this.dirty = value;
    }

    public short getLevel() {
        return this.level;
    }

    public void setLevel(short value) {
        this.level = value;
    }

    @Override
    public void accept(EventVisitor visitor) {
        // Double dispatch: the visitor chooses its ElementList handling from the static type of
        // this.
        visitor.visit(this);
    }

    public void dispose() {
        // dispose nulls items at the end, so a second call returns here.
        if (items == null) {
            return;
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ((TextBlock) iterator.next()).release();
        }
        items.clear();
        this.items = null;
    }
}
