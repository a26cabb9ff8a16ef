/*
 * Builds a 16-byte record of type 0x0208 describing one row's cell range, height, flags and
 * outline level.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CellAttributesRecord extends RecordBase2
{
    CellAttributesRecord()
    {
        setType(0x0208);
        setLengthInt(16);
        data = new byte[getLength()];
    }

    void fillRecord(RowFormat rowFormat, int minCellIndex, int maxCellIndex)
    {
        System.arraycopy(ByteConverter2.getBytes(rowFormat.rowIndex), 0, data, 0, 2);
        System.arraycopy(ByteConverter2.getBytes(minCellIndex), 0, data, 2, 2);
        System.arraycopy(ByteConverter2.getBytes(maxCellIndex), 0, data, 4, 2);
        System.arraycopy(ByteConverter2.getBytes((int)(rowFormat.height)), 0, data, 6, 2);

        data[12] = rowFormat.flags;
        data[13] = 1;
        data[14] = (byte)(rowFormat.outlineLevel & 0xFF);
        // Byte 15 joins the top four bits of extFlags with bits 8 to 11 of the outline level. For
        // example, level 0x123 puts 0x23 in byte 14 and 1 in byte 15's low nibble; bytes 8 to 11
        // stay zero.
        data[15] = (byte)((0xF0 & rowFormat.extFlags & 0xFF) | ((rowFormat.outlineLevel >> 8) & 0x0F));
    }

}
