/*
 * Keeps the slicers of one worksheet and builds each new slicer together with its drawing shape, a
 * slicer cache registered with the workbook and a workbook defined name. Every add overload that
 * takes a cell reference or a field converts it to a row, a column and a caption, then ends in one
 * of two builders: one for a pivot table and one for a list object. Both builders get a numeric
 * name suffix from countMatchingNames, which scans the slicers of every worksheet. Removal undoes
 * the cache link, the shape and the cache name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.shapes.platform.system.Canvas;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class SlicerCollection extends CollectionBase {
    /**
     * The owning worksheet; it must be set before getWorksheets or any add is called, because they
     * dereference it, and the no-argument constructor leaves it null.
     */
    private Worksheet worksheet;

    SlicerCollection() {
    }

    SlicerCollection(Worksheet worksheet) {
        this.worksheet = worksheet;
    }

    Worksheet getWorksheet() {
        return worksheet;
    }

    WorksheetCollection getWorksheets() {
        return this.worksheet.worksheets;
    }

    @Override
    public Slicer get(int index) {
        return (Slicer) (InnerList.get(index));
    }

    /**
     * Returns the first slicer whose name equals the argument exactly. Slicers with a null name
     * are skipped, and null is returned when nothing matches, which includes a null argument.
     */
    public Slicer get(String name) {
        for (int idx = 0; idx < getCount(); ++idx) {
            Slicer slicer = (Slicer) InnerList.get(idx);
            if (slicer.getName() != null && slicer.getName().equals(name))
                return slicer;
        }
        return null;
    }

    /**
     * Appends without checking for duplicates and returns the new position; for example, a list
     * holding three slicers returns 3.
     */
    int addSlicer(Slicer slicer) {
        ListUtil.add(InnerList, slicer);
        return InnerList.size() - 1;
    }

    /**
     * Removes every entry that is this same object, compared by reference, not only the first one.
     * Decrementing i after a removal makes the loop look again at the element that moved into the
     * freed position.
     */
    void removeFromList(Slicer slicer) {
        for (int i = 0; i < getCount(); i++) {
            if (get(i) == slicer) {
                InnerList.remove(i);
                i--;
            }
        }
    }

    public void remove(Slicer slicer) {
        // The cache is dropped together with its last slicer; otherwise only this slicer is detached from it.
        if (slicer.slicerCache.getSlicers().getCount() == 1) {
            slicer.getParent().worksheets.getSlicerCaches().removeCache(slicer.slicerCache);
        } else {
            removeFromList(slicer);
            slicer.slicerCache.getSlicers().removeFromList(slicer);
        }
        // In both cases the shape and the cache name are removed after the cache bookkeeping; a
        // slicer without a shape or without a cache name skips that step.
        if (slicer.getShape() != null) {
            slicer.getParent().getShapes().remove(slicer.getShape());
        }
        if (slicer.cacheName != null) {
            slicer.getParent().worksheets.getSlicerCacheNames().remove(slicer.getCacheName());
        }
    }

    @Override
    public void removeAt(int index) {
        // Goes through remove, so removing by position also drops the shape, the cache name and,
        // for the last slicer of a cache, the cache itself.
        remove(get(index));
    }

    public int add(PivotTable table, String cell, String caption) {
        // The one-element arrays act as out parameters filled by CellsHelper.cellNameToIndex; both
        // keep the value 0 if it does not set them.
        int[] row = new int[]{0};
        int[] column = new int[]{0};
        CellsHelper.cellNameToIndex(cell, row, column);
        return add(table, row[0], column[0], caption);
    }

    /**
     * Pivot table builder: it names the slicer, places and sizes its shape, and creates a cache
     * that is linked to the table's pivot cache. It appends the slicer last, so the returned
     * getCount() - 1 is the new slicer's position.
     */
    public int add(PivotTable table, int row, int column, String caption) {
        Slicer slicer = new Slicer(this);
        // The suffix is the match count. It joins the slicer name with a space but the cache name
        // without one; for example, count 2 with caption "Sales" gives "Sales 2" and
        // "Slicer_Sales2".
        int dupNameCount = countMatchingNames(caption);
        slicer.setName(dupNameCount > 0 ? (caption + " " + dupNameCount) : caption);
        slicer.setCaption(caption);
        // The shape takes the final suffixed name and joins the worksheet's shapes before its
        // anchor and size are set.
        slicer.getShape().setName(slicer.getName());
        getWorksheet().getShapes().addShape(slicer.getShape());
        slicer.getShape().getContext().getAnchor().setUpperLeftRow(row);
        slicer.getShape().getContext().getAnchor().setUpperLeftColumn(column);
        // Every slicer shape made here gets the same width 190, height 264 and placement 0,
        // whatever the caption or table.
        slicer.getShape().setWidth(190);
        slicer.getShape().setHeight(264);
        slicer.getShape().setPlacement(0);
        // Slicer and cache point at each other: the slicer holds the cache, and the cache's own
        // slicer list holds the slicer, which is the count that remove checks later.
        SlicerCache cache = new SlicerCache(getWorksheets().getSlicerCaches());
        slicer.slicerCache = cache;
        cache.getSlicers().addSlicer(slicer);
        String name = "Slicer_" + caption;
        if (dupNameCount > 0)
            name += dupNameCount;
        // Only the cache name is sanitized; the slicer name and caption keep blanks and special
        // characters. For example, caption "Q1 (EU)" gives the cache name "Slicer_Q1__EU_".
        cache.name = sanitizeName(name);
        // A workbook defined name equal to the cache name is added and pointed at "#N/A".
        int index = getWorksheets().getNames().add(cache.name);
        getWorksheets().getNames().get(index).setRefersTo("#N/A");
        cache.sourceName = caption;
        cache.crossFilterType = 1;
        slicer.setCacheName(cache.getName());
        cache.getPivotTables().addPivotTable(table);
        // A pivot cache with a negative id first receives the next free id, so the slicer cache
        // always stores a non-negative pivot cache id.
        if (table.pivotCache.cacheId < 0) {
            table.pivotCache.cacheId = nextCacheId();
        }
        cache.pivotCacheId = table.pivotCache.cacheId;
        cache.initPivotSource();
        // The slicer joins this worksheet's list only after its cache is set up, and the cache
        // joins the workbook's caches last.
        addSlicer(slicer);
        getWorksheets().getSlicerCaches().addCache(cache);
        // The pivot table's created and updated versions are both marked present and set to 6.
        table.hasUpdatedVersion = true;
        table.updatedVersion = 6;
        table.hasCreatedVersion = true;
        table.createdVersion = 6;
        return (getCount() - 1);
    }

    // Replaces blanks and special characters with underscores.
    private String sanitizeName(String name) {
        char[] nameCharArray = name.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Each of the fifteen listed characters becomes one underscore and every other character
        // is kept, so the builder gets exactly one character per input character.
        for (char c : nameCharArray) {
            switch (c) {
                case '!':
                case '(':
                case ')':
                case '-':
                case '*':
                case '\\':
                case '/':
                case '+':
                case '&':
                case '%':
                case '^':
                case '#':
                case ' ':
                case '$':
                case '@':
                    sb.append('_');
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return Canvas.finish(sb);
    }

    /**
     * Returns one more than the largest id among the workbook's pivot caches; for example, ids 0,
     * 2 and 5 give 6. Because the maximum starts at 0, an empty collection, or one holding only
     * ids of 0 or below, gives 1.
     */
    private int nextCacheId() {
        int maxID = 0;
        PivotCacheCollection pivotCacheCollection = getWorksheets().getPivotCaches();
        int count = pivotCacheCollection.getCount();
        for (int i = 0; i < count; i++) {
            CellFormat2 pivotCache = pivotCacheCollection.getCache(i);
            if (pivotCache.cacheId > maxID) {
                maxID = pivotCache.cacheId;
            }
        }
        return (maxID + 1);
    }

    // Counts the slicers of all worksheets that already use the name.
    private int countMatchingNames(String name) {
        int dupNameCount = 0;
        int count = getWorksheets().getCount();
        for (int i = 0; i < count; i++) {
            Worksheet worksheet = getWorksheets().get(i);
            int scount = worksheet.getSlicers().getCount();
            for (int j = 0; j < scount; j++) {
                Slicer slicer = worksheet.getSlicers().get(j);
                // A slicer counts when its name equals the argument, or equals the argument
                // followed by a space and the count reached so far. Since the count grows during
                // the scan, order matters: "Sales" then "Sales 1" gives 2, while "Sales 1" then
                // "Sales" gives 1.
                if (name.equals(slicer.getName()) || slicer.getName().equals((name + " " + dupNameCount))) {
                    dupNameCount++;
                }
            }
        }
        return dupNameCount;
    }

    /**
     * The int and PivotField overloads only resolve the caption as a field name and pass it on to
     * the pivot builder; fieldIndex indexes the table's base fields.
     */
    public int add(PivotTable table, int row, int column, int fieldIndex) {
        return add(table, row, column, table.getBaseFields().get(fieldIndex).getName());
    }

    public int add(PivotTable table, String cell, int fieldIndex) {
        int[] row = new int[]{0};
        int[] column = new int[]{0};
        CellsHelper.cellNameToIndex(cell, row, column);
        return add(table, row[0], column[0], table.getBaseFields().get(fieldIndex).getName());
    }

    public int add(PivotTable table, int row, int column, PivotField field) {
        return add(table, row, column, field.getName());
    }

    public int add(PivotTable table, String cell, PivotField field) {
        int[] row = new int[]{0};
        int[] column = new int[]{0};
        CellsHelper.cellNameToIndex(cell, row, column);
        return add(table, row[0], column[0], field.getName());
    }

    /**
     * The list object overloads resolve the column by index and the position from a cell
     * reference, then end in the list builder below.
     */
    public int add(ListObject listObject, int fieldIndex, String cell) {
        int[] row = new int[]{0};
        int[] column = new int[]{0};
        CellsHelper.cellNameToIndex(cell, row, column);
        return add(listObject, listObject.getListColumns().get(fieldIndex), row[0], column[0]);
    }

    public int add(ListObject listObject, ListColumn field, String cell) {
        int[] row = new int[]{0};
        int[] column = new int[]{0};
        CellsHelper.cellNameToIndex(cell, row, column);
        return add(listObject, field, row[0], column[0]);
    }

    /**
     * List object builder: it shapes and names the slicer like the pivot builder, but it appends
     * the slicer to this list before the cache check. It then sets up and registers the cache only
     * when no workbook cache already has the unsanitized name.
     */
    public int add(ListObject listObject, ListColumn field, int row, int column) {
        Slicer slicer = new Slicer(this);
        // Blanks become underscores here, so "Unit Price" gives the caption, slicer name and cache
        // source name "Unit_Price"; other special characters stay until sanitizeName.
        String caption = field.getName().replace(' ', '_');
        int dupNameCount = countMatchingNames(caption);
        slicer.setName(dupNameCount > 0 ? (caption + " " + dupNameCount) : caption);
        slicer.setCaption(caption);
        slicer.getShape().setName(slicer.getName());
        getWorksheet().getShapes().addShape(slicer.getShape());
        slicer.getShape().getContext().getAnchor().setUpperLeftRow(row);
        slicer.getShape().getContext().getAnchor().setUpperLeftColumn(column);
        slicer.getShape().setWidth(190);
        slicer.getShape().setHeight(264);
        slicer.getShape().setPlacement(0);
        SlicerCache cache = new SlicerCache(getWorksheets().getSlicerCaches());
        slicer.slicerCache = cache;
        cache.getSlicers().addSlicer(slicer);
        String name = "Slicer_" + caption;
        if (dupNameCount > 0)
            name += dupNameCount;
        // The slicer records the sanitized form, while the lookup below and the cache's own name
        // use the name as built. For example, "Slicer_A&B" is recorded as "Slicer_A_B" but looked
        // up as "Slicer_A&B".
        slicer.setCacheName(sanitizeName(name));
        addSlicer(slicer);
        // When a cache with this name already exists, the new cache's name and source are not set
        // here, and it is not added to the workbook's caches, though the slicer still refers to
        // it.
        if (findCache(name) == null) {
            cache.name = name;
            int index = getWorksheets().getNames().add(cache.name);
            getWorksheets().getNames().get(index).setRefersTo("#N/A");
            cache.sourceName = caption;
            cache.crossFilterType = 1;
            // Updates the list object's table info before its table id and the column's id are
            // copied into the cache.
            listObject.getTableInfo().update();
            cache.isTableSource = true;
            cache.tableId = listObject.getTableId();
            cache.columnId = field.columnId;
            cache.initTableSource();
            getWorksheets().getSlicerCaches().addCache(cache);
        }
        return getCount() - 1;
    }

    /**
     * Searches the workbook's slicer caches in order by exact name and returns null when none
     * matches.
     */
    private SlicerCache findCache(String name) {
        SlicerCacheCollection slicerCaches = getWorksheets().getSlicerCaches();
        int count = slicerCaches.getCount();
        for (int i = 0; i < count; i++) {
            SlicerCache slicerCache = slicerCaches.getCache(i);
            if (name.equals(slicerCache.getName()))
                return slicerCache;
        }
        return null;
    }
}
