/*
 * Reads and writes a record with a fixed header followed by an embedded bitmap. The header is one
 * 32-bit sequence value and eight 16-bit fields, read in a fixed order and written back in the
 * same order. The bitmap is then handled by WmfDibUtil with colour usage 0, so any colour table
 * kept is rounded down to a multiple of four bytes. The incoming record must be a RecordHeader;
 * anything else makes either method throw ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfStretchBltRecordHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader,
                     RecordHeader2 recordHeader) {
        // castOrNull gives null for any other record type, which the check below reports.
        RecordHeader sb = TypeHelper.castOrNull(imageRecord, RecordHeader.class);
        if (sb == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // These reads set the layout; write emits the same fields in the same order, so a field
        // added or moved here must be matched there.
        sb.setSequence(imageStreamReader.readInt32());
        sb.setFlags(imageStreamReader.readInt16());
        sb.setType(imageStreamReader.readInt16());
        sb.setLength(imageStreamReader.readInt16());
        sb.setOffset(imageStreamReader.readInt16());
        sb.setSize(imageStreamReader.readInt16());
        sb.setExtra(imageStreamReader.readInt16());
        sb.setChecksum(imageStreamReader.readInt16());
        sb.setTotal(imageStreamReader.readInt16());
        // Colour usage 0 makes readDibRecord keep a tail of more than three bytes, rounded down to
        // four-byte alignment, and the record header's size bounds the bitmap bytes.
        WmfDibUtil.readDibRecord(sb.getPayload(), imageStreamReader, 0, recordHeader.getSize());

    }

    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
        RecordHeader sb = TypeHelper.castOrNull(imageRecord, RecordHeader.class);
        if (sb == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // Mirrors the read order: one 32-bit value, then eight 16-bit values.
        writer.writeInt32(sb.getSequence());
        writer.writeInt16(sb.getFlags());
        writer.writeInt16(sb.getType());
        writer.writeInt16(sb.getLength());
        writer.writeInt16(sb.getOffset());
        writer.writeInt16(sb.getSize());
        writer.writeInt16(sb.getExtra());
        writer.writeInt16(sb.getChecksum());
        writer.writeInt16(sb.getTotal());
        // The bitmap follows the header fields, as in read.
        WmfDibUtil.writeDibRecord(sb.getPayload(), writer);

    }
}
