/*
 * Ordered list of the PivotItems of one pivot field; an item's position is its place in this list,
 * found by identity. Moves reinsert an item at a new place, and for a page-area field with a
 * single selected item they keep the field's current page item pointing at the same item after the
 * shift. normalizeHidden keeps at least one item visible when every leading item is hidden.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.spreadsheet.engine.cells.support.common.collections.RuleCollection;

public class PivotItemCollection implements Iterable {
    PivotField pivotField;
    ArrayList items;

    PivotItemCollection(PivotField field) {
        pivotField = field;
        items = new ArrayList();
    }

    /**
     * Returns the new item's position, which is always the last one.
     */
    int add(PivotItem item) {
        ListUtil.add(items, item);
        return getCount() - 1;
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    public PivotItem get(int index) {
        return (PivotItem) items.get(index);
    }

    /**
     * Returns the first item whose value's text equals name, or null. Items with no value or type
     * 4 match instead when name is null or equals the workbook's empty-data caption.
     */
    public PivotItem get(String name) {
        int i = 0;
        int len = getCount();
        while (i < len) {
            CellValue cv = get(i).getCellValue();

            if (cv == null || cv.getType() == 4) {
                String empty = pivotField.collection.pivotTable.getWorkbook().getSettings().getGlobalizationSettings().getEmptyDataName();
                if (name == null || empty.equals(name)) {
                    return get(i);
                }
            } else if (cv.getStringValue().equals(name)) {
                return get(i);
            }

            i++;
        }

        return null;
    }

    /**
     * Maps a cache index to a position. It takes a fast path when the item stored at that same
     * position has that index, otherwise it scans linearly. Indexes outside 0..count-1 return -1
     * without scanning.
     */
    int findPositionByIndex(int index) {
        if (index < 0 || index >= getCount()) {
            return -1;
        }

        if (get(index).index == index) {
            return index;
        }

        int len = getCount();

        int i = 0;
        while (i < len) {
            if (get(i).index == index) {
                return i;
            }

            i++;
        }

        return -1;
    }

    public int getCount() {
        return items.size();
    }

    void removeAt(int index) {
        items.remove(index);
    }

    int countHidden() {
        int count = 0;

        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            PivotItem pi = (PivotItem) iter.next();

            if (pi.isHidden()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Items marked missing are hidden as they are met. The scan stops at the first item that is
     * neither missing nor hidden, leaving any items after it unchanged. If no such item exists,
     * the first hidden one is shown again and becomes the page field's selected item.
     */
    void normalizeHidden() {
        int firstHidden = -1;

        int i = -1;
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ++i;
            PivotItem item = (PivotItem) iter.next();
            if (item.isMissing()) {
                item.setHidden(true);
                continue;
            }

            if (item.isHidden()) {
                if (firstHidden == -1)
                    firstHidden = i;

                continue;
            }

            return;
        }

        if (firstHidden != -1) {
            get(firstHidden).setHidden(false);
            pivotField.info.pageField.itemIndex = (short) firstHidden;
        }
    }

    /**
     * Swaps the two entries; swapItem has the same effect.
     */
    public void changeitemsOrder(int indexA, int indexB) {
        Object tempItem = items.get(indexB);
        Object tempItem1 = items.get(indexA);
        items.set(indexB, tempItem1);
        items.set(indexA, tempItem);
    }

    public void swapItem(int indexA, int indexB) {
        Object tempItemA = items.get(indexA);
        Object tempItemB = items.get(indexB);
        items.set(indexA, tempItemB);
        items.set(indexB, tempItemA);
    }

    /**
     * Expects moveTo >= idx: inserting at moveTo + 1 before removing idx keeps the insert point
     * valid. Example: [A,B,C,D], idx 0, moveTo 2 gives [A,B,C,A,D] and then [B,C,A,D].
     */
    void moveItemAfter(int idx, int moveTo) {
        PivotItem item = findCurrentPageItem();

        Object toMove = items.get(idx);

        items.add(moveTo + 1, toMove);

        items.remove(idx);

        updateCurrentPageItem(item);
    }

    /**
     * Expects moveTo <= idx: after inserting at moveTo, the original sits at idx + 1. Example:
     * [A,B,C,D], idx 3, moveTo 1 gives [A,D,B,C,D] and then [A,D,B,C].
     */
    void moveItemBefore(int idx, int moveTo) {
        PivotItem item = findCurrentPageItem();

        Object toMove = items.get(idx);

        items.add(moveTo, toMove);

        items.remove(idx + 1);

        updateCurrentPageItem(item);
    }

    private void updateCurrentPageItem(PivotItem item) {
        if (item != null) {
            pivotField.setCurrentPageItem((short) indexOf(item));
        }
    }

    /**
     * Returns an item only for area type 4 when the current page item is not 32765 and multiple
     * selection is off; otherwise there is nothing to re-point after a move.
     */
    private PivotItem findCurrentPageItem() {
        PivotItem item;

        item = null;
        if (pivotField.areaType == 4) {
            if ((pivotField.getCurrentPageItem() != 32765) && (!pivotField
                    .isMultipleItemSelectionAllowed())) {
                item = get(((int) pivotField.getCurrentPageItem()));
            }
        }
        return item;
    }

    /**
     * Compares by reference, so an equal but distinct object is not found.
     */
    int indexOf(PivotItem item) {
        int i = -1;

        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ++i;
            if (item == iter.next()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Appends the rule collection's items in their order without checking for duplicates.
     */
    void addAll(RuleCollection items) {
        Iterator<PivotItem> iter = ((Iterable<PivotItem>) items.getItems()).iterator();
        while (iter.hasNext()) {
            PivotItem item = iter.next();

            ListUtil.add(this.items, item);

        }
    }
}
