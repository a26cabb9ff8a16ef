/*
 * Base of the revision records kept by a RevisionCollection, holding an id and an optional
 * worksheet index; subclasses may override getType, highlight and adjustIndex, whose defaults
 * return 13, do nothing and return the index unchanged. writeRow fills cells 0 to 3 of a row from
 * the revision log header.
 */
package com.belvovio.editor.internal.c.a.c;

public abstract class Revision {
    RevisionCollection collection;
    int id;
    int worksheetIndex;

    Revision(RevisionCollection inCollection) {
        this.collection = inCollection;
        // -1 marks no worksheet, and getWorksheet then returns null.
        this.worksheetIndex = -1;
    }

    public int getType() {
        return 13;
    }

    public Worksheet getWorksheet() {
        if (worksheetIndex == -1)
            return null;

        return collection.getWorkbook().getWorksheets().getSheet(worksheetIndex);
    }

    public int getId() {
        return id;
    }

    void highlight(HighlightChangesOptions options) {
    }

    int adjustIndex(Cells cells, int i, HighlightChangesOptions options) {
        return i;
    }

    // Writes id, date, time and user name of the revision into the row
    void writeRow(Row row) {
        RevisionHeader header = collection.getRevisionLog().header;

        row.get(0).putValue(id);

        // The serial value is split into its integer and fractional parts, e.g. 45000.75 writes
        // 45000 to cell 1 and 0.75 to cell 2.
        double dt = CellsHelper.getDoubleFromDateTime(header.dateTime, false);

        {
            Cell cell = row.get(1);
            cell.putValue((int) dt);
            Style style = cell.getStyle(false);
            style.setNumber(14);
            cell.setStyleInternal(style);
        }

        {
            Cell cell = row.get(2);
            cell.putValue(dt - (int) dt);
            Style style = cell.getStyle();
            style.setNumber(18);
            cell.setStyleInternal(style);
        }

        row.get(3).putValue(header.getUserName());
    }
}
