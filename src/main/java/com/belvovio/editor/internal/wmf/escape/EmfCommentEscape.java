/*
 * Parses an escape record that carries embedded enhanced-metafile data. The header is read in
 * order: identifier, comment type and version, each checked against a fixed value, then a 16-bit
 * kind and four 32-bit fields. Any failed check logs a warning and falls back to
 * skipInvalidRecord. That method rewinds to where parsing began and keeps the record bytes
 * unparsed, marked terminal. Both paths return true and replace escape[0].
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.binary.records2.SegmentRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * EMF comment escape record handler.
 */
public class EmfCommentEscape extends EscapeHandler
{
    /**
     * 
     * Applies the record data and
     * initializes correct WmfEscape object.
     * 
     * @param escape Reference to the WmfEscape object.
     * @param reader Binary reader object.
     * @return A <b>boolean</b> value indicating whether the function completed successfully.
     */
    @Override
    protected boolean applyRecord(DataRecord[] escape, BinaryReader2 reader)
    {
        SegmentRecord data = new SegmentRecord(escape[0]);

        // This is saved before any read so that the fallback can rewind here.
        long startPosition = reader.getStream().getPosition();

        // 34 is the fixed header read below: three 32-bit checks, one 16-bit kind and five 32-bit
        // fields, 12 + 2 + 20 = 34 bytes. The mask reads ByteCount as unsigned 16-bit.
        if ((data.getByteCount() & 0xFFFF) < 34)
        {
            Debug2.writeFormat(
                "Warning: Invalid ByteCount=0x{0:X8} for WmfEmfEscape.  This value MUST be 34 plus the value of the EnhancedMetafileDataSize field.",
                          Integer.valueOf(data.getByteCount()));

            return skipInvalidRecord(escape, reader, startPosition);
        }

        data.setOffset3(reader.readUInt32());
        // The 0xFFFFFFFFL mask treats each 32-bit field as unsigned before it is compared.
        if ((data.getOffset3() & 0xFFFFFFFFL) != 0x43464D57)
        {
            Debug2.writeFormat("Warning: Invalid CommentIdentifier=0x{0:X8} for WmfEmfEscape.  This value MUST be 0x43464D57.",
                          Long.valueOf(data.getOffset3()));
            return skipInvalidRecord(escape, reader, startPosition);
        }

        data.setSize16(reader.readUInt32());
        if ((data.getSize16() & 0xFFFFFFFFL) != 0x00000001)
        {
            Debug2.writeFormat("Warning: Invalid CommentType=0x{0:X8} for WmfEmfEscape. This value MUST be 0x00000001.",
                Long.valueOf(data.getSize16()));
            return skipInvalidRecord(escape, reader, startPosition);
        }

        data.setLimit(reader.readUInt32());
        if ((data.getLimit() & 0xFFFFFFFFL) != 0x00010000)
        {
            Debug2.writeFormat("Warning: Invalid Version=0x{0:X8} for WmfEmfEscape. This value MUST be 0x00010000.",
                          Long.valueOf(data.getLimit()));
            return skipInvalidRecord(escape, reader, startPosition);
        }

        data.setKind(reader.readUInt16());
        data.setFirst(reader.readUInt32());
        data.setLast(reader.readUInt32());
        data.setTotal(reader.readUInt32());
        // Capping this at 8192 also ensures it fits the int cast used for the payload read.
        if ((data.getTotal() & 0xFFFFFFFFL) > 8192)
        {
            Debug2.writeFormat(
                "Warning: Invalid CurrentRecordSize={0} for WmfEmfEscape.  This value MUST be less than or equal to 8192",
                          Long.valueOf(data.getTotal()));
            return skipInvalidRecord(escape, reader, startPosition);
        }

        data.setChecksum(reader.readUInt32());
        data.setMask(reader.readUInt32());

        // The payload must fit after the header; for example a ByteCount of 100 allows at most 66
        // bytes.
        if ((data.getTotal() & 0xFFFFFFFFL) > ((data.getByteCount() & 0xFFFF) - 34))
        {
            Debug2.writeFormat("Warning: Invalid EnhancedMetafileDataSize=0x{0:X8} for WmfEmfEscape.  This value MUST be ByteCount - 34.",
                          Long.valueOf(data.getTotal()));
            return skipInvalidRecord(escape, reader, startPosition);
        }

        // The cast to int is exact because the earlier check limits the size to 8192.
        data.setPayload(reader.readBytes((int)data.getTotal()));
        
        escape[0] = data;
        return true;
    }

    // Rewinds to the record start and keeps the record bytes unparsed.
    private boolean skipInvalidRecord(DataRecord[] escape, BinaryReader2 reader, long startPosition)
    {
        SegmentRecord data = new SegmentRecord(escape[0]);

        // The seek undoes every header read made before the failure.
        reader.getStream().seek(startPosition, 0);
        // The doubled offset is kept within 32 bits by the masks; for example an offset of 20
        // gives 40.
        long offset = (data.getOffset() & 0xFFFFFFFFL) * 2L & 0xFFFFFFFFL;

        int headerSize = 10;

        data.setTerminal(true);
        // The byte count read is the doubled offset minus the 10-byte header, capped at ByteCount;
        // for example min(40 − 10, 50) reads 30 bytes.
        data.setHeader(reader.readBytes(MathHelper.min((int)((offset & 0xFFFFFFFFL) - headerSize & 0xFFFFFFFFL), data.getByteCount() & 0xFFFF)));

        escape[0] = data;
        return true;
    }
}
