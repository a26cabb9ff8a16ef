/*
 * Groups TextRun objects into lists keyed by a double position. Each list is held in a dictionary
 * for lookup by position and is also registered once with the FieldCollection base through
 * addPair. getEntryAt, getFirstValue and getLastValue read that base side by index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.index;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.FieldCollection;
import com.belvovio.editor.internal.c.a.pd.internal.collections4.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;

/**
 * Groups text runs by their position.
 */
public class PositionIndex extends FieldCollection {
    private ObjectDictionary<Double, ItemList> entriesByPosition;

    public PositionIndex() {
        entriesByPosition = new ObjectDictionary<Double, ItemList>();
    }

    /**
     * The first run at a new position creates its list and registers it in both collections. Later
     * runs at the same position are appended to that same list, in call order.
     */
    public void addEntry(double d, TextRun textRun) {
        ItemList arrayList = entriesByPosition.getValue(Double.valueOf(d));
        if (arrayList == null) {
            arrayList = new ItemList();
            entriesByPosition.addItem(Double.valueOf(d), arrayList);
            super.addPair(Double.valueOf(d), arrayList);
        }

        arrayList.add(textRun);
    }

    public ItemList getEntryForPosition(double d) {
        return entriesByPosition.getValue(Double.valueOf(d));
    }

    public ItemList getEntryAt(int i) {
        return (ItemList) super.getItemAt(i);
    }

    /**
     * Requires at least one entry, and the list at the highest index must be non-empty.
     */
    public TextRun getLastValue() {
        ItemList arrayList = getEntryAt(size() - 1);
        return arrayList.get(arrayList.size() - 1);
    }

    /**
     * Returns null when the first list is null or empty.
     */
    public TextRun getFirstValue() {
        ItemList arrayList = getEntryAt(0);
        if ((arrayList != null) && (arrayList.size() > 0)) {
            return arrayList.get(0);
        }
        return null;
    }
}
