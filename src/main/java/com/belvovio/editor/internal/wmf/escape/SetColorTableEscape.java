/*
 * Stores the escape payload as uninterpreted bytes in a ByteDataNode placed in slot 0, and always
 * reports success.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.ByteDataNode;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class SetColorTableEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        ByteDataNode colorTableRecord = new ByteDataNode(record[0]);

        // Exactly the masked byte count is read. A count of zero leaves an empty data array.
        colorTableRecord.setData(reader.readBytes((colorTableRecord.getByteCount() & 0xFFFF)));
        record[0] = colorTableRecord;

        return true;
    }
}
