/*
 * Stores a ChartSeries' cell areas in the inherited inner list. getOffset appends a new
 * CellAreaItem of the given type and returns its position, and getEntry, getAreaAt and get read
 * items back by that position. sortedAreas returns a sorted copy, and disposeAll disposes each
 * item in list order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/// <summary>
/// Class encapsulation for cell areas (collection of areas)
/// </summary>
class CellAreaCollection2 extends CollectionBase implements IndexedValues {
    private ChartModel parent;
    private ChartSeries owner;

    CellAreaCollection2(ChartModel parent, ChartSeries owner) {
        this.parent = parent;
        this.owner = owner;
    }

    public ChartSeries getOwner() {
        return this.owner;
    }

    @Override
    public StyleSettings2 getEntry(int index) {
        return (StyleSettings2)this.InnerList.get(index);
    }

    CellAreaItem getAreaAt(int index) {
        return (CellAreaItem)this.InnerList.get(index);
    }

    @Override
    public int getOffset(int type) {
        // Each call builds a new item, so a repeated type still gets its own slot. On an empty
        // list the returned index is 0, and after a second call it is 1.
        CellAreaItem item = new CellAreaItem(this.parent, this);
        item.setType(type);
        ListUtil.add(this.InnerList, item);
        return this.InnerList.size() - 1;
    }

    /**
     * Returns the live inner list, not a copy, so changes made through it change this collection.
     */
    List getAreas() {
        return this.InnerList;
    }

    /**
     * Gets a sorted copy of the areas.
     */
    public ArrayList sortedAreas() {
        // Sorting a separate list leaves the insertion order unchanged, and with it the indexes
        // handed out by getOffset.
        ArrayList sorted = new ArrayList();
        ListUtil.addRange(sorted, this.InnerList);
        Collections.sort(sorted, new CellAreaComparator());
        return sorted;
    }

    void disposeAll() throws Exception {
        Iterator iterator = this.InnerList.iterator();

        while(iterator.hasNext()) {
            CellAreaItem item = (CellAreaItem)iterator.next();
            item.dispose();
        }

    }

    @Override
    public Object get(int index) {
        return this.getEntry(index);
    }
}
