/*
 * Builds record 508 for a table style collection: a 4-byte count followed by the table style name
 * and the pivot style name, each written by BinaryRecordIO.writeString.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.codec.ByteConverter2;

class TableStyleRecord extends BaseRecord
{
    TableStyleRecord(TableStyleCollection col) throws Exception
    {
        recordId = 508;

        // Each name adds 4 bytes plus 2 bytes per character, or 4 bytes when it is null. For
        // example, a table name "Style1" with no pivot name gives 4 + (4 + 12) + 4 = 24 bytes.
        int dataLength = 4;
        if (col.getPivotStyleName() != null)
        {
            dataLength += 4 + col.getPivotStyleName().length() * 2;
        }
        else
        {
            dataLength += 4;
        }
        if (col.getTableStyleName() != null)
        {
            dataLength += 4 + col.getTableStyleName().length() * 2;
        }
        else
        {
            dataLength += 4;
        }

        data = new byte[dataLength];
        byte[] param = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };

        System.arraycopy(
            ByteConverter2.toBytes(col.getCount()), 0, data, 0, 4);

        int offset = 4;
        // Each call returns the offset just past what it wrote, so the pivot name follows the
        // table name.
        offset = BinaryRecordIO.writeString(data, offset, col.getTableStyleName());
        offset = BinaryRecordIO.writeString(data, offset, col.getPivotStyleName());
    }

}
