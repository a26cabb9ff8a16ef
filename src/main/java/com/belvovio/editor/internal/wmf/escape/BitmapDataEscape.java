/*
 * Parses an escape record with a 32-bit position, a 16-bit count and a payload of exactly that
 * many bytes, read in that order into a SizedBlock.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.SizedBlock;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class BitmapDataEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        SizedBlock sizedBlock = new SizedBlock(record[0]);

        sizedBlock.setPosition16(reader.readInt32());
        sizedBlock.setCount(reader.readInt16());
        // The count is read as a signed 16-bit value and masked here, so a stored 0xFFFF reads
        // 65535 bytes rather than a negative length.
        sizedBlock.setPayload(reader.readBytes((sizedBlock.getCount() & 0xFFFF)));
        record[0] = sizedBlock;

        return true;
    }
}
