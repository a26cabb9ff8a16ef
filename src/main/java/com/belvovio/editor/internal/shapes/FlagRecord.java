package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Record holding an index and a one-byte flag.
 */
class FlagRecord extends BaseRecord
{
    /**
     * Initializes a new instance of the FlagRecord class.
     * 
     * @param cellIndex
     *            The cell index.
     * @param isFlagTrue
     *            If set to true then it will set 1 to data.
     */
    FlagRecord(int cellIndex, boolean isFlagTrue)
    {
        recordId = 363;
        data = new byte[5];
        // Bytes 0 to 3 hold the cell index as ByteConverter2 writes it; byte 4 is 1 or 0.
        System.arraycopy(ByteConverter2.getBytes(cellIndex), 0, data, 0, 4);
        if (isFlagTrue)
            data[4] = 1;
        else
            data[4] = 0;
    }
}
