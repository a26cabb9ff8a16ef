/*
 * Serialises a CellAreaList2 into one record: a kind byte, the row, column and index as two bytes
 * each, the area count, then 6 bytes per area.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import java.util.ArrayList;

class MergeCellsRecord extends RecordBase2 {
    MergeCellsRecord() {
        setType(29);
    }

    void writeRecord(final CellAreaList2 cellAreaList) {
        // 9 header bytes plus 6 per area, so 2 areas give 21 bytes, with the areas at 9 to 14 and
        // 15 to 20.
        setLength((short)(9 + 6 * cellAreaList.getAreas().size()));
        data = new byte[getLength()];
        data[0] = cellAreaList.getKind();
        System.arraycopy(ByteConverter2.toBytes(cellAreaList.getRow()), 0, data, 1, 2);
        System.arraycopy(ByteConverter2.toBytes(cellAreaList.getColumn()), 0, data, 3, 2);
        System.arraycopy(ByteConverter2.toBytes(cellAreaList.getIndex()), 0, data, 5, 2);
        final ArrayList areas = cellAreaList.getAreas();
        System.arraycopy(ByteConverter2.toBytes(areas.size()), 0, data, 7, 2);
        int n = 9;
        for (int i = 0; i < areas.size(); ++i) {
            final CellArea cellArea = (CellArea)areas.get(i);
            System.arraycopy(ByteConverter2.toBytes(cellArea.StartRow), 0, data, n, 2);
            System.arraycopy(ByteConverter2.toBytes(cellArea.EndRow), 0, data, n + 2, 2);
            // Columns are stored as single bytes, so only their low 8 bits are kept.
            data[n + 4] = (byte)cellArea.StartColumn;
            data[n + 5] = (byte)cellArea.EndColumn;
            n += 6;
        }
    }
}
