/*
 * Writes merged-cell areas as a 0x00e5 record: a two-byte area count followed by one 8-byte entry
 * per area. In each entry, the first and last row take two bytes each, and the first and last
 * column each take the low byte of a two-byte slot. One constructor writes the whole collection
 * and the other writes the areas from index1 up to, but not including, index2.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class MergedCellsRecord extends RecordBase2
{
    MergedCellsRecord(MergedAreaCollection col)
    {
        setType(0x00e5);
        // Two bytes for the count plus 8 per area, so three areas give a length of 26.
        setLength((short)(0x0002 + 8 * col.getCount()));

        data = new byte[getLength()];

        //copy area count
        System.arraycopy(ByteConverter2.getBytes((short)col.getCount()), 0, data, 0, 2);

        for (int i = 0; i < col.getCount(); i++)
        {
            CellArea ca = col.getArea(i);
            //copy first row
            System.arraycopy(ByteConverter2.getBytes(ca.StartRow), 0, data, (8 * i) + 2, 2);

            //copy last row
            System.arraycopy(ByteConverter2.getBytes(ca.EndRow), 0, data, (8 * i) + 4, 2);

            //copy first column
            data[(8 * i) + 6] = (byte)ca.StartColumn;

            //copy last column
            data[(8 * i) + 8] = (byte)ca.EndColumn;
        }
    }

    MergedCellsRecord(MergedAreaCollection col, int index1, int index2)
    {
        setType(0x00e5);
        // Example: index1 3 and index2 5 write two areas and a length of 18.
        setLength((short)(0x0002 + 8 * (index2 - index1)));

        data = new byte[getLength()];

        //copy area count
        System.arraycopy(ByteConverter2.getBytes((short)(index2 - index1)), 0, data, 0, 2);

        for (int i = index1; i < index2; i++)
        {
            CellArea ca = col.getArea(i);
            //copy first row
            System.arraycopy(ByteConverter2.getBytes(ca.StartRow), 0, data, (8 * (i - index1)) + 2, 2);

            //copy last row
            System.arraycopy(ByteConverter2.getBytes(ca.EndRow), 0, data, (8 * (i - index1)) + 4, 2);

            //copy first column
            data[(8 * (i - index1)) + 6] = (byte)ca.StartColumn;

            //copy last column
            data[(8 * (i - index1)) + 8] = (byte)ca.EndColumn;
        }
    }
}
