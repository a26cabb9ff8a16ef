/*
 * Keeps the CellFormat2 items that belong to one WorksheetCollection and hands out list indexes
 * and numbered ids for them. Lookups go by name list, key or id. getOrAddName and getOrAddFields
 * reuse a matching entry before creating a DefaultPivotCache with the next id. copyItem brings in
 * an item from another collection and reuses an earlier copy or a match when one exists. Row and
 * column inserts and removals are forwarded to every item.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

class PivotCacheCollection extends CollectionBase implements com.belvovio.editor.internal.cells.model.core.platform.system.FormatSource {

    @Override
    public void dispose() {
        // Items are disposed from last to first before the sheet link is dropped and the
        // collection itself is released.
        for (int i = getCount() - 1; i >= 0; i--)
            itemAt(i).dispose();
        sheets = null;
        com.belvovio.editor.internal.cells.model.core.platform.system.ObjectHelper.release(this);
    }

    WorksheetCollection sheets;
    /**
     * Holds the last id handed out; it is incremented before each new item, so the first id is 1.
     */
    int nextId;

    PivotCacheCollection(WorksheetCollection sheets) {
        this.sheets = sheets;
        this.nextId = 0;
    }

    FormulaContext transformAll(FormulaContext ctx, int flags) {
        for (CellFormat2 pc : (Iterable<CellFormat2>) this) {
            if (pc.pageFields == null)
                continue;
            ctx = pc.pageFields.transformAll(ctx, flags);
        }
        return ctx;
    }

    CellFormat2 findByKey(long key) {
        for (int i = 0; i < InnerList.size(); ++i) {
            CellFormat2 pc = InnerList.get(i);
            // Only the low 32 bits of the key are compared, so a key of 0x100000005 finds an item
            // whose key is 5.
            if (pc.key == (key & 0xFFFFFFFFL))
                return pc;
        }

        return null;
    }

    int getOrAddName(String name, Worksheet sheet, boolean isWorksheet) {
        String[] fname = { name };

        // Only worksheet names look for an existing entry with the same single name; any other
        // name always gets a new item.
        if (isWorksheet) {
            int index = indexOfFields((byte) 1, fname);
            if (index != -1)
                return index;
        }

        ++nextId;
        // Returns the new item's index, not its id.
        return addItem(new DefaultPivotCache(this, (byte) 1, fname, null, false, nextId, sheet));
    }

    int addItem(CellFormat2 item) {
        com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, item);
        // The item is appended, so its index is the count minus one.
        return getCount() - 1;
    }

    int getOrAddFields(byte type, String[] fields, boolean useIndex, PivotPageFields pagefields) {
        int index = indexOfFields((byte) 1, fields);
        if (index != -1)
            return index;

        ++nextId;
        return addItem(new DefaultPivotCache(this, type, fields, pagefields, useIndex, nextId, null));
    }

    public CellFormat2 itemAt(int index) {
        return InnerList.get(index);
    }

    public int indexOfFields(byte type, String[] fields) {
        int index = -1;

        boolean match;
        // Names are resolved through a formula string builder over this collection's workbook.
        FormulaStringBuilder nctx = new FormulaStringBuilder(sheets.getWorkbookData(), 0);
        nctx.prepare();

        for (CellFormat2 pc : (Iterable<CellFormat2>) this) {
            ++index;

            String[] fname = pc.getNames(nctx);
            // Items that report no names are skipped but still count toward the returned index.
            if (fname == null)
                continue;

            match = true;

            if (pc.getType() == type || fname.length == fields.length) {
                for (int j = 0; j < fields.length; j++) {
                    if (!fields[j].equals(fname[j])) {
                        match = false;
                        break;
                    }
                }
            }

            if (match)
                return index;
        }

        return -1;
    }

    CellFormat2 copyItem(CellFormat2 item, Worksheet sheet, CopyOptions _params) {
        // An item that was already copied is looked up by key first, so repeated copies reuse the
        // same target.
        if (item.copied) {
            CellFormat2 dup = findByKey(item.key);
            if (dup != null)
                return dup;
        }

        // An item from this same sheet collection is returned as it is.
        if (item.cache.sheets == sheets)
            return item;

        // The item's names are resolved against its own workbook, not this one.
        FormulaStringBuilder nctx = new FormulaStringBuilder(item.cache.sheets.getWorkbookData(), 0);
        nctx.prepare();

        int index = indexOfFields(item.getType(), item.getNames(nctx));
        if (index != -1)
            return itemAt(index);

        ++nextId;
        CellFormat2 copy;
        copy = new DefaultPivotCache(this);
        copy.id = nextId;
        copy.copyFrom(item, _params);
        // Marking the source lets later calls for the same item try findByKey first.
        item.copied = true;
        addItem(copy);
        return copy;
    }

    void applyInsert(int index, int count, Worksheet sheet, InsertOptions _params) {
        for (int i = 0; i < getCount(); i++)
            itemAt(i).onInsert(index, count, sheet);
    }

    void applyRemove(int index, int count, Worksheet sheet) {
        for (int i = 0; i < getCount(); i++)
            itemAt(i).onRemove(index, count, sheet);
    }

    void attach(CellFormat2 pc) {
        com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, pc);
    }

    CellFormat2 findById(int id) {
        for (int i = 0; i < InnerList.size(); ++i) {
            CellFormat2 pc = InnerList.get(i);
            if (pc.id == id)
                return pc;
        }

        return null;
    }

    void detach(CellFormat2 pc) {
        InnerList.remove(pc);
    }

    @Override
    public Object get(int index) {
        return itemAt(index);
    }
}
