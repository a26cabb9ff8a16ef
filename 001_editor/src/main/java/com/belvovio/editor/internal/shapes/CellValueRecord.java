package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class CellValueRecord extends BaseRecord
{
    /**
     * Initializes a new instance of CellValueRecord class
     * 
     * @param value the value to store.
     */
    CellValueRecord(CellValueData value)
    {
        this.recordId = 0x0103;
        // Nine-byte body: kind at byte 0, first at bytes 1-2, second at bytes 5-6. Bytes 3-4 and
        // 7-8 stay zero, and only the leading bytes of each converted value are kept.
        this.data = new byte[9];
        System.arraycopy(ByteConverter2.getBytes(value.kind), 0, this.data, 0, 1);
        System.arraycopy(ByteConverter2.getBytes(value.first), 0, this.data, 1, 2);
        System.arraycopy(ByteConverter2.getBytes(value.second), 0, this.data, 5, 2);
    }
}
