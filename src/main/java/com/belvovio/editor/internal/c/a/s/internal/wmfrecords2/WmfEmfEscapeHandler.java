/*
 * Writes a SegmentRecord in one of two ways: its stored header bytes alone, when it is terminal
 * and has a header, or a fixed block of header fields followed by its payload. Two checks can end
 * it early with false. The first is a byte count below 34, caught before any field of its own is
 * written. The second is a total above 8192, caught after the fields up to and including that
 * total are already in the output.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.SegmentRecord;

public class WmfEmfEscapeHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        SegmentRecord casted = (SegmentRecord) node;
        if (casted.isTerminal() && casted.getHeader() != null) {
            writer.writeBytes(casted.getHeader());
            return true;
        }
        // The fixed fields below take 4+4+4+2+4+4+4+4+4 = 34 bytes, so 34 is the smallest count
        // accepted.
        if ((casted.getTint() & 0xFFFF) < 34) {
            Debug2.writeFormat(
                    "Warning: Invalid ByteCount=0x{0:X8} for WmfEmfEscape.  This value MUST be 34 plus the value of the EnhancedMetafileDataSize field.",
                    Integer.valueOf(casted.getTint()));
            return false;
        }
        // 1128680791 = 0x43464D57, the bytes "WMFC" in little-endian order
        writer.writeUnsignedInt(1128680791L);
        writer.writeUnsignedInt(1L);
        writer.writeUnsignedInt(65536L);
        writer.writeShort(casted.getKind() & 0xFFFF);
        writer.writeUnsignedInt(casted.getFirst() & 0xFFFFFFFFL);
        writer.writeUnsignedInt(casted.getLast() & 0xFFFFFFFFL);
        writer.writeUnsignedInt(casted.getTotal() & 0xFFFFFFFFL);
        // The comparison is unsigned, so a negative total such as -1 becomes 4294967295 and fails.
        if ((casted.getTotal() & 0xFFFFFFFFL) > 8192) {
            Debug2.writeFormat("Warning: Invalid CurrentRecordSize={0} for WmfEmfEscape.  This value MUST be less than or equal to 8192",
                    Long.valueOf(casted.getTotal()));
            return false;
        }

        writer.writeUnsignedInt(casted.getChecksum() & 0xFFFFFFFFL);
        writer.writeUnsignedInt(casted.getMask() & 0xFFFFFFFFL);
        writer.writeBytes(casted.getPayload());
        return true;
    }
}
