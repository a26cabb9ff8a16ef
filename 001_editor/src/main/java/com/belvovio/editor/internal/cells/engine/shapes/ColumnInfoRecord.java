/*
 * Builds record 352 whose payload is one flag byte, 0x02 when the column is locked and zero
 * otherwise, followed by a copy of the list column's data; 5 data bytes give a 6-byte payload.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

class ColumnInfoRecord extends com.belvovio.editor.internal.cells.engine.shapes.BaseRecord {

    ColumnInfoRecord(com.belvovio.editor.internal.cells.engine.shapes.ListColumn listColumn) {
        recordId = 352;
        int len = listColumn.data.length;
        data = new byte[len + 1];
        if (listColumn.isLocked()) {
            data[0] = 0x02;
        }
        System.arraycopy(listColumn.data, 0, data, 1, len);
    }
}
