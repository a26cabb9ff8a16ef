/*
 * Builds record 185 as eight bytes: the first four hold the cell format's mapped value, the last
 * four stay zero.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class DataRecord extends BaseRecord {
    DataRecord(CellFormat2 cellFormat) {
        recordId = 185;
        data = new byte[8];
        System.arraycopy(ByteConverter2.getBytes(EnumMapper.toRecordValue(cellFormat.getValue())),0, data,0,4);
    }
}
