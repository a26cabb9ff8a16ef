/*
 * Splits the payload of an escape record into key bytes and data bytes for a MultiBufferNode. The
 * boundaries are measured from a base 12 bytes before the position after the count is read: the
 * key ends at base plus count, and the record ends at base plus twice the record size.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.MultiBufferNode;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class GetColorTableEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        MultiBufferNode uncoveredDataNode = new MultiBufferNode(record[0]);

        uncoveredDataNode.setCount(reader.readInt16());
        // stream position 12 bytes before the current one
        long comment = reader.getStream().getPosition() - 12;
        // Both ends are widened to long so the unsigned count and record size cannot overflow
        // during the sums.
        long keyEnd = comment + (uncoveredDataNode.getCount() & 0xFFFF);
        long recordEnd = comment + ((uncoveredDataNode.getRecordSize() & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL);
        // The key must not end before the current position, and the record must not end before the
        // key. For example, at position 100 the base is 88; a count of 20 gives a key end of 108,
        // and a record size of 30 gives a record end of 148, so both checks pass.
        if (keyEnd < reader.getStream().getPosition() || recordEnd < keyEnd)
        {
            Debug2.writeVerbose("Invalid Count for WmfGetColorTableEscape record");

            return false;
        }
        // With the same numbers this reads 88 + 20 - 100 = 8 key bytes. The check above keeps this
        // length non-negative.
        uncoveredDataNode.setKeyBytes(reader.readBytes((int) (comment + (uncoveredDataNode.getCount() & 0xFFFF) - reader.getStream().getPosition())));
        // This is the record end minus the key end: 148 - 108 = 40 bytes in the example.
        long valueBytes = comment + ((uncoveredDataNode.getRecordSize() & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - ((comment + (uncoveredDataNode.getCount() & 0xFFFF)));
        long available = reader.getStream().getLength() - reader.getStream().getPosition();
        // The length is clamped to the bytes left in the stream, so a truncated stream yields
        // fewer data bytes instead of a read past its end.
        valueBytes = Math.min(valueBytes, Math.max(0L, available));
        // The value buffer is set to an empty array, and the remaining bytes all go to the data
        // buffer.
        uncoveredDataNode.setValueBytes(new byte[0]);
        uncoveredDataNode.setDataBytes(reader.readBytes((int) valueBytes));
        record[0] = uncoveredDataNode;

        return true;
    }
}
