/*
 * Reads and writes a record whose fixed part is one 32-bit value, one unsigned 16-bit value and
 * eight signed 16-bit values, followed by a payload handled by WmfDibUtil. Both methods first
 * narrow the generic ImageRecord to BaseRecord and reject any other type with an
 * ArgumentException. read and write visit the fields in the same order and with the same widths,
 * so the two sequences must be changed together to keep the byte layout in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class BitBltRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        // A null result means the record is not a BaseRecord; the exception message joins this
        // handler's class name and the record's class name.
        BaseRecord bi = TypeHelper.as(record, BaseRecord.class);
        if (bi == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // Fixed part in stream order: 4 bytes, then 2 unsigned bytes, then eight 2-byte signed
        // fields; write must follow this exact sequence.
        bi.setKind(reader.readInt32());
        bi.setSize(reader.readUInt16());
        bi.setFlags(reader.readInt16());
        bi.setMode(reader.readInt16());
        bi.setTone(reader.readInt16());
        bi.setScale(reader.readInt16());
        bi.setLevel(reader.readInt16());
        bi.setMask(reader.readInt16());
        bi.setExtra(reader.readInt16());
        bi.setReserved(reader.readInt16());

        // The payload is read only after all ten fixed fields, and it receives offset 0 and the
        // record size taken from the header.
        WmfDibUtil.readDibRecord(bi.getPayload(), reader, 0, header.getSize());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        BaseRecord bi = TypeHelper.as(record, BaseRecord.class);
        if (bi == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(),
                    " don't write object ",
                    TypeResolver.getTypeOf(record).getName()}));
        }

        // Same order and widths as read, so a record read and written back keeps its field
        // positions.
        writer.writeInt32(bi.getKind());
        writer.writeUInt16(bi.getSize());
        writer.writeInt16(bi.getFlags());
        writer.writeInt16(bi.getMode());
        writer.writeInt16(bi.getTone());
        writer.writeInt16(bi.getScale());
        writer.writeInt16(bi.getLevel());
        writer.writeInt16(bi.getMask());
        writer.writeInt16(bi.getExtra());
        writer.writeInt16(bi.getReserved());

        // The payload comes last, as it does in read.
        WmfDibUtil.writeDibRecord(bi.getPayload(), writer);
    }
}
