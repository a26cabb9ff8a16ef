/*
 * Parses a table-like escape record: a 32-bit start offset, a 32-bit end offset, a property array,
 * and trailing bytes kept as the checksum. The start offset is validated before anything else is
 * read, and it also fixes how many trailing bytes follow.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.TableRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class SizedDataEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        TableRecord sizedDataRecord = new TableRecord(record[0]);

        sizedDataRecord.setStartOffset(reader.readInt32());

        // The start offset must lie between 32 and the byte count. The lower bound keeps the
        // trailing length below from going negative.
        if (((sizedDataRecord.getStartOffset() & 0xFFFFFFFFL) > (sizedDataRecord.getByteCount() & 0xFFFF))
                || (sizedDataRecord.getStartOffset() & 0xFFFFFFFFL) < 32)
        {
            Debug2.writeVerbose("ByteCount SHOULD be greater than or equal to the value of the Size field");

            return false;
        }

        sizedDataRecord.setEndOffset(reader.readInt32());

        // This must run after the end offset so the array starts at the right position in the
        // stream.
        sizedDataRecord.setEntries(ArrayReader.readPropertyArray(3L, reader));

        // the remaining bytes exclude the fields read above
        sizedDataRecord.setChecksum(reader.readBytes((int) ((((sizedDataRecord.getStartOffset() & 0xFFFFFFFFL) - 4 & 0xFFFFFFFFL) - 4 & 0xFFFFFFFFL) - 24)));

        record[0] = sizedDataRecord;

        return true;
    }
}
