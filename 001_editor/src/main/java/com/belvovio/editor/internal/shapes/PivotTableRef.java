/*
 * Refers to a pivot table by its sheet's tab id and its name, and keeps the matching PivotTable
 * object alongside. The two-argument constructor fills all three from a live table. setName
 * re-resolves the object by scanning every worksheet's pivot tables for the first one with that
 * name.
 */
package com.belvovio.editor.internal.shapes;

class PivotTableRef
{
    PivotTableOwner owner;
    int sheetTabId = -1;
    String name = "";
    boolean changed;
    PivotTable pivotTable;

    /**
     * Only the tab id, name and changed flag are copied; owner and the resolved pivotTable stay as
     * they were.
     */
    void copyFrom(PivotTableRef other)
    {
        this.sheetTabId = other.sheetTabId;
        this.name = other.name;
        this.changed = other.changed;
    }

    PivotTableRef(PivotTableOwner owner)
    {
        this.owner = owner;
        this.changed = false;
    }

    PivotTableRef(PivotTableOwner owner, PivotTable pivotTable)
    {
        this.owner = owner;
        // The table's parent sheet index selects the worksheet in the owner's workbook whose tab
        // id is stored.
        int index = pivotTable.getParentSheet().getIndex();
        this.sheetTabId = owner.context.workbook.getWorksheetCollection().get(index).getTabId();
        this.pivotTable = pivotTable;
        this.name = pivotTable.getName();
        this.changed = false;
    }

    int getSheetTabId()
    {
        return this.sheetTabId;
    }

    void setSheetTabId(int sheetTabId)
    {
        this.sheetTabId = sheetTabId;
    }

    String getName()
    {
        return this.name;
    }

    void setName(String name)
    {
        // The name is stored before the search, so it changes even when no table matches, and
        // pivotTable then keeps its old value.
        this.name = name;
        WorksheetCollection worksheets = this.owner.context.workbook.getWorksheetCollection();
        PivotTable table = null;
        for (int sheetIndex = 0; sheetIndex < worksheets.getCount(); sheetIndex++)
        {
            Worksheet worksheet = worksheets.get(sheetIndex);
            for (int tableIndex = 0; tableIndex < worksheet.getPivotTables().getCount(); tableIndex++)
            {
                table = worksheet.getPivotTables().get(tableIndex);
                // Sheets and tables are searched in index order and the first match wins, so with
                // duplicate names the earliest table is kept.
                if (table.getName().equals(this.name))
                {
                    this.pivotTable = table;
                    return;
                }
            }
        }
    }
}
