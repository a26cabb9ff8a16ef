/*
 * Reads a pivot field's sort state on demand from the wrapped field and stores nothing else. The
 * sort order and label queries use the field's auto-sort settings. getLineTypeSortedBy and getCell
 * depend on the owning pivot table having more than one filter.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;
import java.util.ArrayList;

public class PivotFieldSortSetting
{
    private PivotField field;

    PivotFieldSortSetting(PivotField field)
    {
        this.field = field;
    }

    public int getSortType()
    {
        if (this.field.isAutoSort())
        {
            // An auto-sorted field yields 0 when ascending and 1 otherwise; a field without
            // auto-sort yields 2.
            return this.field.isAscendSort() ? 0 : 1;
        }

        return 2;
    }

    public boolean isSortByLabels()
    {
        // An auto-sort field index of -1 marks sorting by labels, so getFieldIndex returns -1 in
        // that case.
        return this.field.getAutoSortField() == -1;
    }

    public int getFieldIndex()
    {
        return this.field.getAutoSortField();
    }

    public int getLineTypeSortedBy()
    {
        if (this.field.parent != null && this.field.parent.pivotTable != null)
            return this.field.parent.pivotTable.getFilters().getCount() > 1 ? 0 : 2;

        return 2;
    }

    public boolean isSimpleSort()
    {
        return !this.field.getNonAutoSortDefault();
    }

    public String getCell()
    {
        ArrayList list;
        CellArea area;

        if (this.field.parent != null && this.field.parent.pivotTable != null)
        {
            if (this.field.parent.pivotTable.getFilters().getCount() > 1)
            {
                this.field.updateLayout();
                list = this.field.parent.pivotTable.getDataAreas(true);
                if (list != null)
                {
                    if (list.size() > 0)
                    {
                        area = (CellArea) list.get(0);
                        // Names the start cell of the first data area; a null or empty list falls
                        // through to null.
                        return CellsHelper.cellIndexToName(area.StartRow, area.StartColumn);
                    }

                }
            }
        }
        return null;
    }
}
