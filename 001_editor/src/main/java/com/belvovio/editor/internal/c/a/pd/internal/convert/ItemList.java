/*
 * Wraps ObjectCollection so it holds Item elements: each typed method casts or forwards to the
 * matching untyped base method, so storage, indexing and bounds stay in the base class. writeTo
 * emits the items in order through XmlSerializer between a fixed prefix and a '|' terminator, and
 * findFirstValidId returns the first non-negative id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ObjectCollection;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class ItemList extends ObjectCollection {
    public Item itemAtTyped(int index) {
        return (Item) super.itemAt(index);
    }

    public void setItem(int index, Item value) {
        super.setItem(index, value);
    }

    public int addItem(Item value) {
        return super.add(value);
    }

    public boolean containsItem(Item value) {
        return super.contains(value);
    }

    public int indexOfItem(Item value) {
        return super.indexOf(value);
    }

    public void insertItem(int index, Item value) {
        super.insert(index, value);
    }

    public void removeItem(Item value) {
        super.remove(value);
    }

    public void copyItemsTo(Item[] values, int index) {
        super.copyTo(Array2.wrap((Object) values), index);
    }

    @Override
    public Object itemAt(int index) {
        return (Object) itemAtTyped(index);
    }

    void writeTo(ManagedStringBuilder sb) {
        // An empty list writes nothing, not even the prefix or the '|'.
        if (size() == 0)
            return;
        sb.append("XAEAS ");
        for (int i = 0; i < size(); i++) {
            XmlSerializer.write(itemAtTyped(i), sb);
        }
        sb.append('|');
    }

    int findFirstValidId() {
        // Returns -1 when the list is empty or every id is negative.
        for (Item wi : (Iterable<Item>) this) {
            if (wi.getId() >= 0)
                return wi.getId();
        }
        return -1;
    }
}
