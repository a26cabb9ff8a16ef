package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Represents a table style element record.
 */
class TableStyleRecord6 extends BaseRecord {
    /**
     * Constructor
     * 
     * @param tableStyleElement The table style element to write.
     */
    TableStyleRecord6(TableStyleElement tableStyleElement) {
        // Set Record id
        this.recordId = 0x0200;

        // Allocate memory
        this.data = new byte[12];

        // Element types 29 and 28 are written with fixed type codes
        if (tableStyleElement.getType() == 29)
        {
            // Type 29 is written as type 10 and type 28 as type 7, both passed through the same
            // mapper.
            byte[] byteSlice0 = ByteConverter2.toBytes(EnumMapper.map(10));
            System.arraycopy(byteSlice0, 0, this.data, 0, 4);
        }
        else if (tableStyleElement.getType() == 28)
        {
            byte[] byteSlice0 = ByteConverter2.toBytes(EnumMapper.map(7));
            System.arraycopy(byteSlice0, 0, this.data, 0, 4);
        }
        else
        {
            byte[] byteSlice0 = ByteConverter2.toBytes(EnumMapper.map(tableStyleElement.getType()));
            System.arraycopy(byteSlice0, 0, this.data, 0, 4);
        }
        

        // Table Style Element Size
        byte[] byteSlice0 = ByteConverter2.toBytes(tableStyleElement.getSize());
        // The 12 bytes hold three 4-byte fields: type at 0, size at 4, dxf index at 8.
        System.arraycopy(byteSlice0, 0, this.data, 4, 4);

        // Index of matching dxf record
        byteSlice0 = ByteConverter2.toBytes(tableStyleElement.dxfIndex);
        System.arraycopy(byteSlice0, 0, this.data, 8, 4);
    }
}
