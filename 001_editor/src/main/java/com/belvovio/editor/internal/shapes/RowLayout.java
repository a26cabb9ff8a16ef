/*
 * Keeps rows of cell records and a queue of pending record/style pairs for a worksheet.
 * insertRowContinuations walks adjacent row pairs. For each record that still spans more rows, it
 * inserts a continuation copy into the next row at a position chosen by findInsertIndex. dispose
 * nulls both lists, so nothing that uses them may be called afterwards.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.core.FormatSource;
import java.util.ArrayList;

class RowLayout implements FormatSource {
    Worksheet worksheet;
    LayoutContext context;
    ArrayList rows;
    ArrayList pendingRecords;
    boolean changed;

    RowLayout(Worksheet worksheet) {
        this.worksheet = worksheet;
        rows = new ArrayList();
        pendingRecords = new ArrayList();
    }

    @Override
    public void dispose() {
        rows = null;
        pendingRecords = null;
    }

    void addRecord(RecordData record, RecordStyle style) {
        PendingRecord obj = new PendingRecord(record, style);
        pendingRecords.add(obj);
    }

    // creates REC objects for all rows where CELLs spans more 1 row.
    void insertRowContinuations() {
        // Continuations inserted into row i+1 are scanned again when i+1 becomes the current row,
        // so a record with remaining 3 yields copies with remaining 2 and then 1 in the two
        // following rows; the last row is never a source.
        for (int i = 0; i < rows.size() - 1; i++) {
            PointCollection curritem = (PointCollection) rows.get(i);
            PointCollection nextitem = (PointCollection) rows.get(i + 1);

            int Index = 0;
            for (int j = 0; j < curritem.items.size(); j++) {
                ChartPoint srcRec = (ChartPoint) curritem.items.get(j);
                if (srcRec.remaining > 1) {
                    ChartPoint rec = new ChartPoint(srcRec);
                    rec.continuation = true;
                    rec.column++;
                    rec.remaining = srcRec.remaining - 1;

                    Index = findInsertIndex(srcRec, curritem.items, nextitem.items);
                    nextitem.items.add(Index, rec);
                }
            }
        }
    }

    /**
     * Returns the first position in nextitems whose record starts after srcRec's span ends, or
     * whose start is at or after srcRec's start. In the second case the record there is removed,
     * so the continuation replaces it. Otherwise the result is the list size, or 0 for an empty
     * list. E.g. a span of rows 3-4 against starts [1, 5]: 1 fails both tests, then 5 > 4 gives
     * index 1.
     */
    private int findInsertIndex(ChartPoint srcRec, ArrayList curritems, ArrayList nextitems) {
        int Index = 0;
        int recStart = srcRec.startRow;
        int recEnd = srcRec.startRow + srcRec.span - 1;

        for (int j = 0; j < nextitems.size(); j++) {
            ChartPoint rec = (ChartPoint) nextitems.get(j);
            if (rec.startRow > recEnd) {
                Index = j;
                break;
            }

            if (recStart <= rec.startRow) {
                Index = j;
                nextitems.remove(j);
                break;
            }

            Index = nextitems.size();
        }

        return Index;
    }
}
