/*
 * Builds a type-246 record whose eight data bytes hold a DimensionInfo's first row, last row,
 * first column and, when it has a source, its item count.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * The Dimension record.
 */
class DimensionRecord extends RecordBase2
{
    /**
     * Initializes a new instance of the DimensionRecord class.
     * 
     * @param dimensionInfo
     *            The dimension info.
     */
    DimensionRecord(DimensionInfo dimensionInfo)
    {
        this.setType(246);
        this.setLengthInt(8);
        data = new byte[this.getLength()];
        System.arraycopy(ByteConverter2.getBytes(dimensionInfo.firstRow), 0, data, 0, 2);
        System.arraycopy(ByteConverter2.getBytes(dimensionInfo.lastRow), 0, data, 2, 2);
        System.arraycopy(ByteConverter2.getBytes(dimensionInfo.firstColumn), 0, data, 4, 2);

        // With no source, bytes 6 and 7 keep the zero they were allocated with.
        if (dimensionInfo.getSource() != null)
        {
            System.arraycopy(ByteConverter2.getBytes(dimensionInfo.getItems().getCount()), 0, data, 6, 2);
        }
    }
}
