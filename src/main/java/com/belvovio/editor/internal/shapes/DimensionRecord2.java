/*
 * An 8-byte record of type 517 carrying a first and last row and column.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class DimensionRecord2 extends RecordBase2
{
    DimensionRecord2()
    {
        this.setType(517);
        this.setLengthInt(8);
        this.data = new byte[8];
    }

    void writeHeader(int firstRow, byte firstCol, int lastRow, byte lastCol, boolean hasRows)
    {
        // Only the first two bytes of each converted row are kept; byte 3 stays zero, and byte 7
        // is left unchanged when hasRows is false.
        System.arraycopy(ByteConverter2.getBytes(firstRow), 0, this.data, 0, 2);
        this.data[2] = firstCol;
        System.arraycopy(ByteConverter2.getBytes(lastRow), 0, this.data, 4, 2);
        this.data[6] = lastCol;
        if (hasRows)
        {
            this.data[7] = 1;
        }
    }
}
