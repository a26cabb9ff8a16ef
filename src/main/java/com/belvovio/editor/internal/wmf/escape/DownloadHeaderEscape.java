/*
 * Reads a fixed-layout escape record into a PairRecord: a start point, an end point, a start index
 * and an end index.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.binary.records2.PairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class DownloadHeaderEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        PairRecord downloadHeaderRecord = new PairRecord(record[0]);

        // Only the expected length of 20 is checked, and a mismatch is only logged. The four
        // fields below are read whatever the declared count is.
        if ((downloadHeaderRecord.getByteCount() & 0xFFFF) != 20){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfDownloadHeaderEscape record. MUST be 0x0014.");
        }
        // Each point gets its own PointRecordReader, and the start must be read before the end
        // because both come from the same stream position onward.
        downloadHeaderRecord.setStart((Point2) new PointRecordReader().readPoint(reader));

        downloadHeaderRecord.setEnd((Point2) new PointRecordReader().readPoint(reader));

        // Both indexes are signed 16-bit reads stored without masking, so a stored 0xFFFF arrives
        // as -1.
        downloadHeaderRecord.setStartIndex(reader.readInt16());

        downloadHeaderRecord.setEndIndex(reader.readInt16());
        record[0] = downloadHeaderRecord;

        return true;
    }
}
