/*
 * Keeps a list of generated ODS fields, each tied to a row and column of the owning Cells, and
 * rewrites those cells' values on demand. Fields are appended by add and found by a linear scan on
 * position. updateFieldsValue walks the list and writes the current date, the sheet name or the
 * workbook file title into each field's cell.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cells.engine.api.runtime.system.DateConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.cells.engine.api.runtime.system.io.FileNameUtil;
import com.belvovio.editor.internal.util.DateCalc;

public class OdsCellFieldCollection extends CollectionBase<OdsCellField> {
    Cells cells;

    OdsCellFieldCollection(Cells cells) {
        this.cells = cells;
    }

    @Override
    public OdsCellField get(int index) {
        return InnerList.get(index);
    }

    /**
     * Returns the first field stored at the position, or null if there is none; add does not check
     * whether a field already sits at that cell.
     */
    public OdsCellField get(int row, int column) {
        for (OdsCellField odsCellField : this) {
            if (odsCellField.row == row && odsCellField.column == column)
                return odsCellField;
        }
        return null;
    }

    public int add(int row, int column, int fieldType, String customFormat) {
        OdsCellField field = new OdsCellField(row, column, fieldType, customFormat);
        ListUtil.add(InnerList, field);
        return InnerList.size() - 1;
    }

    public void updateFieldsValue() throws Exception {
        for (OdsCellField odsCellField : this) {
            Cell cell = cells.get(odsCellField.row, odsCellField.column);
            String name;
            // Types other than DATE, SHEET_NAME and TITLE match no case, so their cells keep
            // whatever value they had.
            switch (odsCellField.fieldType) {
                case OdsCellFieldType.DATE:
                    String dateFormat = odsCellField.customFormat;
                    // A null or empty custom format writes the current time through DateConverter;
                    // otherwise the time is formatted with the field's own pattern.
                    cell.putValue(StringUtil.isNullOrEmpty(dateFormat) ? DateConverter.convert(DateTime.getNow()) : DateCalc.format(DateTime.getNow(), dateFormat));
                    break;
                case OdsCellFieldType.SHEET_NAME:
                    cell.putValue(cells.worksheet.getName());
                    break;
                case OdsCellFieldType.TITLE:
                    name = cells.worksheet.getWorkbook().getFileName();
                    // When the workbook has no file name, the title cell is left unchanged rather
                    // than cleared.
                    if (!StringUtil.isNullOrEmpty(name))
                        cell.putValue(FileNameUtil.getFileTitle(name));
                    break;
            }
        }
    }
}
