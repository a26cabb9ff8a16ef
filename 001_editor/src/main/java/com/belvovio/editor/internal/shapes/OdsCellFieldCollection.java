/*
 * Keeps fields pinned to row and column positions of a sheet's cells and, on request, writes each
 * field's current value into its cell. add appends a field and returns its index, and get(row,
 * column) finds a field by position. Values are computed only when updateFieldsValue runs, so
 * dates and names are as of that call.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.lib.office.shapes.runtime.system.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.lib.office.shapes.runtime.system.io.FileNameHelper;

/**
 * Represents a collection of fields in ODS cell of worksheet.
 */
public class OdsCellFieldCollection extends CollectionBase<OdsCellField> {

    Cells cells;

    OdsCellFieldCollection(Cells cells) {
        this.cells = cells;
    }

    /**
     * Gets an element at the specified index.
     */
    @Override
    public OdsCellField get(int index) {
        return this.InnerList.get(index);
    }

    /**
     * Scans in list order and returns the first field at both row and column, so an earlier
     * duplicate shadows later ones; returns null when none matches.
     */
    public OdsCellField get(int row, int column) {
        for (OdsCellField item : this) {
            if (item.row == row && item.column == column) {
                return item;
            }
        }

        return null;
    }

    public int add(int row, int column, int fieldType, String customFormat) {
        OdsCellField cellField = new OdsCellField(row, column, fieldType, customFormat);
        ListUtil.add(this.InnerList, cellField);

        // After appending, size minus one is the new field's index; for example, the third add to
        // an empty collection returns 2.
        return this.InnerList.size() - 1;
    }

    public void updateFieldsValue() throws Exception {
        for (OdsCellField item : this) {
            Cell cell = this.cells.get(item.row, item.column);

            // A field type other than these three writes nothing to its cell.
            switch (item.fieldType) {
                case OdsCellFieldType.DATE:
                    // A null or empty format takes the default date conversion; otherwise the
                    // field's own pattern formats the current time.
                    cell.putValue(StringHelper.isNullOrEmpty(item.customFormat)
                            ? Canvas.convert(DateTime.getNow())
                            : DateFormatter.format(DateTime.getNow(), item.customFormat));
                    break;
                case OdsCellFieldType.SHEET_NAME:
                    cell.putValue(this.cells.worksheet.getName());
                    break;
                case OdsCellFieldType.TITLE:
                    String docTitle = this.cells.worksheet.getWorkbook().getFileName();
                    // A null or empty file name leaves the cell's earlier value in place.
                    if (!StringHelper.isNullOrEmpty(docTitle)) {
                        cell.putValue(FileNameHelper.getBaseName(docTitle));
                    }
                    break;
            }
        }
    }
}
