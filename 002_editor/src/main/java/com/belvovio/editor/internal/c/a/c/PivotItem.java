/*
 * Models one item of a pivot field: an index into the pivot cache, an optional explicit name, and
 * a short holding bit flags. Values and names are read from the cache's group items when present,
 * otherwise from its shared items. Reordering is delegated to the owning PivotItemCollection:
 * moveBy shifts by a clamped offset across the whole list, while the sibling variants scan the row
 * or column layout records so an item moves only among items sharing its parent at the preceding
 * field level. Calculated-item formulas are found in the table definition and cached.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class PivotItem {
    PivotItemCollection collection;
    int kind;
    String name;
    PivotField field;
    Object value;
    /**
     * Index into the cache's items; -1 means the item has no cache entry, and getName then uses
     * the grand total name.
     */
    int index;
    /**
     * Bits: 0x1 hidden, 0x2 hide detail, 0x4 formula, 0x8 missing, 0x20, 0x40, 0x80 (read
     * inverted) and 0x100.
     */
    short flags;
    /**
     * Set by the first successful findCalculatedItem and never cleared here, so later calls return
     * it without re-matching.
     */
    private CalculatedItemFormula formulaCache;

    PivotItem(PivotItemCollection collection) {
        this.collection = collection;
        // Evaluates to 0.
        kind = (int) (0 & 0xff);
        index = -1;
    }

    /**
     * The field reference is not shared: it is re-resolved by the source field's fieldIndex among
     * this table's data fields and left unchanged when out of range. The cached formula is not
     * copied.
     */
    void copyFrom(PivotItem item, CopyOptions options) {
        kind = item.kind;
        name = item.name;
        flags = item.flags;
        if (item.field != null) {
            PivotTable pt = collection.pivotField.getPivotTable();
            int j = item.field.fieldIndex;
            if (j >= 0 && j < pt.getDataFields().getCount())
                field = pt.getDataFields().get(j);
        }
        index = item.index;
        value = item.value;
    }

    /**
     * The argument goes straight to setHidden, so hide(true) hides and hide(false) shows.
     */
    public void hide(boolean isLayouted) {
        setHidden(isLayouted);
    }

    public boolean isHidden() {
        return isHiddenFlag();
    }

    public void setHidden(boolean value) {
        setHiddenFlag(value);
    }

    public int getPosition() {
        return getPositionIndex();
    }

    /**
     * The target is clamped to 0..count-1 and turned into an offset. Example: 5 items, this one at
     * 1, setPosition(9) clamps to 4 and calls moveBy(3). A target equal to the current position
     * reinserts the item in place.
     */
    public void setPosition(int value) {
        int index = getPositionIndex();
        int pos = value;

        if (pos < 0)
            pos = 0;

        if (pos >= collection.getCount())
            pos = collection.getCount() - 1;

        moveBy(pos - index);
    }

    /**
     * Returns the position in the whole collection, the same value as getPosition.
     */
    public int getPositionInSameParentNode() {
        return getPositionIndex();
    }

    public void setPositionInSameParentNode(int value) {
        int index = getPositionIndex();
        int nodeIndex = value;

        int fid = collection.pivotField.getPosition();
        // At field position 0 the value is used as a plain offset, not as a sibling position.
        if (fid == 0) {
            moveBy(nodeIndex);

            return;
        }

        // Area type 1 uses row records and 2 column records; any other area leaves records null
        // and the method returns without moving.
        int at = collection.pivotField.areaType;
        ArrayList<PivotCacheRecord> records = null;

        if (at == 1)
            records = collection.pivotField.info.tableInfo.layout.rowRecords;

        if (at == 2)
            records = collection.pivotField.info.tableInfo.layout.columnRecords;

        if (records == null || records.size() == 0)
            return;

        PivotCacheRecord pcr = records.get(0);
        if (pcr.getLevelCount() < fid + 1)
            return;

        int ivalue = -1;

        // In each record's indexes, slot 4+fid holds this field's item and slot 4+fid-1 the
        // preceding level's item. Example: fid 2 reads the item at [6] and its parent at [5].
        int nextField = 4 + fid - 1;

        ArrayList<Integer> exists = new ArrayList<Integer>();

        int len = records.size();
        for (int i = 0; i < len; i++) {
            PivotCacheRecord record = records.get(i);
            int[] items = record.indexes;
            // ivalue ends as the parent taken from the last record whose item matches this one.
            if (items[4 + fid] == index) {
                ivalue = items[nextField];
                ListUtil.add(exists, ivalue);
            } else
                ListUtil.add(exists, items[nextField]);
        }

        if (ivalue == -1)
            return;

        if (exists.size() == 1) {
            moveBy(nodeIndex);

            return;
        }

        // Collects, in record order, the item indexes of every record whose parent equals ivalue;
        // these are the siblings the new position is chosen from.
        ArrayList<Integer> positions = new ArrayList<Integer>();
        int idx = 0;
        for (int i = 0; i < len; i++) {
            PivotCacheRecord record = records.get(i);
            int[] items = record.indexes;
            if (items[nextField] == ivalue) {
                if (index == items[4 + fid])
                    idx = positions.size();

                ListUtil.add(positions, items[4 + fid]);
            }
        }

        // The requested sibling position is clamped to the sibling list.
        int indx = nodeIndex;
        if (indx < 0)
            indx = 0;

        if (indx >= positions.size())
            indx = positions.size() - 1;

        int moveTo = positions.get(indx);

        // A target after the current index inserts after it; otherwise the item is inserted before
        // it.
        if (moveTo - index > 0)
            collection.moveItemAfter(index, moveTo);
        else
            collection.moveItemBefore(index, moveTo);
    }

    /**
     * With keep true the offset counts only siblings under the same parent; otherwise it counts
     * every item in the collection.
     */
    public void move(int offset, boolean keep) {
        if (keep)
            moveWithinParent(offset);
        else
            moveBy(offset);
    }

    /**
     * Scans the layout records the same way as setPositionInSameParentNode, but treats nodeOffset
     * as relative to the item's current place among its siblings. Example: sibling indexes [3, 5,
     * 8], item at sibling slot 1, offset +5 clamps to slot 2 and the item is moved after 8.
     */
    void moveWithinParent(int nodeOffset) {
        int fid = collection.pivotField.getPosition();

        if (fid == 0) {
            moveBy(nodeOffset);

            return;
        }

        int at = collection.pivotField.areaType;
        ArrayList<PivotCacheRecord> records = null;

        if (at == 1)
            records = collection.pivotField.info.tableInfo.layout.rowRecords;

        if (at == 2)
            records = collection.pivotField.info.tableInfo.layout.columnRecords;

        if (records == null || records.size() == 0)
            return;

        PivotCacheRecord pcr = records.get(0);
        if (pcr.getLevelCount() < fid + 1)
            return;

        int idx = getPositionIndex();
        int ivalue = -1;

        int nextField = 4 + fid - 1;

        ArrayList<Integer> parents = new ArrayList<Integer>();

        int len = records.size();
        for (int i = 0; i < len; i++) {
            PivotCacheRecord record = records.get(i);
            int[] items = record.indexes;
            if (items[4 + fid] == idx) {
                ivalue = items[nextField];
                ListUtil.add(parents, ivalue);
            } else
                ListUtil.add(parents, items[nextField]);
        }

        if (ivalue == -1)
            return;

        if (parents.size() == 1) {
            moveBy(nodeOffset);

            return;
        }

        ArrayList<Integer> positions = new ArrayList<Integer>();
        int index = 0;
        for (int i = 0; i < len; i++) {
            PivotCacheRecord record = records.get(i);
            int[] items = record.indexes;
            if (items[nextField] == ivalue) {
                if (idx == items[4 + fid])
                    index = positions.size();

                ListUtil.add(positions, items[4 + fid]);
            }
        }

        int toIdx = index + nodeOffset;
        if (nodeOffset > 0) {
            int moveTo = index + nodeOffset;
            if (moveTo < 0)
                moveTo = 0;

            if (moveTo >= positions.size())
                moveTo = positions.size() - 1;

            collection.moveItemAfter(idx, positions.get(moveTo));
        } else {
            int moveTo = index + nodeOffset;
            if (moveTo >= positions.size())
                moveTo = positions.size() - 1;

            if (moveTo < 0)
                moveTo = 0;

            collection.moveItemBefore(idx, positions.get(moveTo));
        }
    }

    /**
     * The target is clamped to 0..count-1. Example: 4 items, item at 0, n 10 gives target 3 and
     * moveItemAfter(0, 3) makes it last. Zero and negative offsets go through moveItemBefore.
     */
    void moveBy(int n) {
        int index = getPositionIndex();
        int ivalue = index + n;

        if (n > 0) {
            int index1 = getPositionIndex();
            int moveTo = getPositionIndex() + n;

            if (moveTo < 0)
                moveTo = 0;

            if (moveTo >= collection.getCount())
                moveTo = collection.getCount() - 1;

            collection.moveItemAfter(index1, moveTo);
        } else {
            int index1 = getPositionIndex();
            int moveTo = index1 + n;

            if (moveTo >= collection.getCount())
                moveTo = collection.getCount() - 1;

            if (moveTo < 0)
                moveTo = 0;

            collection.moveItemBefore(index1, moveTo);
        }
    }

    public boolean isHideDetail() {
        return isHideDetailFlag();
    }

    public void setHideDetail(boolean value) {
        setHideDetailFlag(value);
    }

    public boolean isDetailHidden() {
        return isHideDetailFlag();
    }

    public void setDetailHidden(boolean value) {
        setHideDetailFlag(value);
    }

    public boolean isCalculatedItem() {
        return isFormulaFlag();
    }

    public boolean isFormula() {
        return isFormulaFlag();
    }

    public void setFormula(boolean value) {
        setFormulaFlag(value);
    }

    public String getFormula() {
        CalculatedItemFormula cif = findCalculatedItem();
        if (cif == null)
            return null;

        return cif.getFormula(0);
    }

    /**
     * Returns null unless the formula flag is set and the table has formulas; only after those
     * checks is the cache consulted. A formula matches when it belongs to this item's field and
     * its area has exactly one reference listing exactly one item index equal to this item's
     * index.
     */
    CalculatedItemFormula findCalculatedItem() {
        if (!isCalculatedItem())
            return null;

        PivotField pf = collection.pivotField;
        PivotTable pt = pf.getPivotTable();
        int fieldIdx = pf.fieldIndex;
        CalculatedItemFormulaList formulas = pt.tableDefinition.calculatedItemFormulas;

        if (formulas == null || formulas.getCount() == 0)
            return null;

        if (formulaCache != null)
            return formulaCache;

        int len = formulas.getCount();
        for (int i = 0; i < len; i++) {
            CalculatedItemFormula cif = formulas.get(i);
            if (cif.getFieldIndex() != fieldIdx)
                continue;

            if (cif.area != null && cif.area.references.getCount() == 1) {
                SheetIndexList ti = cif.area.references.get(0).itemIndexes;
                if (ti.getCount() == 1 && ti.get(0) == index) {
                    formulaCache = cif;

                    return cif;
                }
            }
        }

        return null;
    }

    public boolean isMissing() {
        return isMissingFlag();
    }

    boolean isHiddenFlag() {
        return (flags & 0x1) != 0;
    }

    void setHiddenFlag(boolean value) {
        // Clearing ANDs with 0x1 ^ 0xffff = 0xfffe, keeping the other bits; the same pattern is
        // used for each flag below.
        if (value)
            flags = (short) (flags | 0x1);
        else
            flags = (short) (flags & (0x1 ^ 0xffff));
    }

    boolean isHideDetailFlag() {
        return (flags & 0x2) != 0;
    }

    void setHideDetailFlag(boolean value) {
        if (value)
            flags = (short) (flags | 0x2);
        else
            flags = (short) (flags & (0x2 ^ 0xffff));
    }

    boolean isFormulaFlag() {
        return (flags & 0x4) != 0;
    }

    void setFormulaFlag(boolean value) {
        if (value)
            flags = (short) (flags | 0x4);
        else
            flags = (short) (flags & (0x4 ^ 0xffff));
    }

    boolean isMissingFlag() {
        return (flags & 0x8) != 0;
    }

    void setMissingFlag(boolean value) {
        if (value)
            flags = (short) (flags | 0x8);
        else
            flags = (short) (flags & (0x8 ^ 0xffff));
    }

    boolean isFlagBit32() {
        return (flags & 0x20) != 0;
    }

    void setFlagBit32(boolean value) {
        if (value)
            flags = (short) (flags | 0x20);
        else
            flags = (short) (flags & (0x20 ^ 0xffff));
    }

    boolean isFlagBit64() {
        return (flags & 0x40) != 0;
    }

    void setFlagBit64(boolean value) {
        if (value)
            flags = (short) (flags | 0x40);
        else
            flags = (short) (flags & (0x40 ^ 0xffff));
    }

    boolean isFlagBit128Clear() {
        return (flags & 0x80) == 0;
    }

    /**
     * Inverted: true clears bit 0x80 and false sets it.
     */
    void setFlagBit128Clear(boolean value) {
        if (value)
            flags = (short) (flags & (0x80 ^ 0xffff));
        else
            flags = (short) (flags | 0x80);
    }

    boolean isFlagBit256() {
        return (flags & 0x100) != 0;
    }

    void setFlagBit256(boolean value) {
        if (value)
            flags = (short) (flags | 0x100);
        else
            flags = (short) (flags & (0x100 ^ 0xffff));
    }

    PivotCache getPivotCache() {
        return collection.pivotField.pivotCache;
    }

    /**
     * No cache value yields an empty string, and getDoubleValue likewise yields 0.
     */
    public String getStringValue() {
        CellValue cv = getCellValue();
        if (cv == null)
            return "";

        return cv.getStringValue();
    }

    public double getDoubleValue() {
        CellValue cv = getCellValue();
        if (cv == null)
            return 0;

        return cv.getDoubleValue();
    }

    public DateTime getDateTimeValue() {
        CellValue cv = getCellValue();
        if (cv == null)
            return DateTime.MIN_VALUE;

        // Type 1 is converted from its double through CellsHelper, type 3 is returned as stored,
        // and any other type gives DateTime.MIN_VALUE.
        switch (cv.getType()) {
            case 1:
                return CellsHelper.getDateTimeFromDouble(cv.getDoubleValue(), false);

            case 3:
                return cv.getDateTimeValue();

            default:
                return DateTime.MIN_VALUE;
        }
    }

    int getValueType() {
        CellValue cv = getCellValue();
        // With no cache value, 4 is returned, the same type code that getName and
        // PivotItemCollection.get(String) treat as empty.
        if (cv == null)
            return 4;

        return cv.getType();
    }

    /**
     * Group items take priority over shared items; an out-of-range index or null entry at either
     * level falls through, ending in null.
     */
    CellValue getCellValue() {
        if (index < 0)
            return null;

        if (getPivotCache() != null) {
            if (getPivotCache().groupInfo != null && getPivotCache().groupInfo.groupItems != null) {
                if (index < getPivotCache().groupInfo.groupItems.getCount() && getPivotCache().groupInfo.groupItems.get(index) != null)
                    return getPivotCache().groupInfo.groupItems.get(index);
            }

            if (getPivotCache().sharedItems != null) {
                if (index < getPivotCache().sharedItems.getCount() && getPivotCache().sharedItems.get(index) != null)
                    return getPivotCache().sharedItems.get(index);
            }
        }

        return null;
    }

    public Object getValue() {
        if (index < 0)
            return null;

        CellValue cv = getCellValue();
        if (cv == null)
            return null;

        return cv.getValue();
    }

    /**
     * An explicit name wins. For index -1 the table's grand total name is stored in name; if that
     * is null, the workbook's globalization grand total text is returned without being stored.
     * Names read from the cache are returned but not stored, so each call repeats the lookup. The
     * data field's display name is used only when there is no cache.
     */
    public String getName() {
        if (name == null) {
            if (getIndex() == -1) {
                name = collection.pivotField.collection.pivotTable.getGrandTotalName();

                if (name == null)
                    return collection.pivotField.getPivotTable().getWorkbook().getSettings().getGlobalizationSettings().getPivotGrandTotalName();
            }

            PivotCache pc = getPivotCache();
            if (pc != null) {
                if (pc.isGrouped()) {
                    if (pc.groupInfo.groupItems.get(getIndex()) == null)
                        return null;
                    else
                        return pc.groupInfo.groupItems.get(index).getStringValue();
                }
                else {
                    // A missing shared item, or one of type 4, gives a null name.
                    if (pc.sharedItems == null || pc.sharedItems.get(getIndex()) == null || pc.sharedItems.get(getIndex()).getType() == 4)
                        return null;

                    return pc.sharedItems.get(getIndex()).getStringValue();
                }
            }

            if (field != null)
                return field.getDisplayName();
        }

        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    /**
     * Found by identity search in the collection; -1 if this item is not in it.
     */
    int getPositionIndex() {
        return collection.indexOf(this);
    }
}
