/*
 * Reads and writes the value of an OptionalIntPairRecord. Reading follows the same layout as
 * ByteOrOptionalHandler: a signed 16-bit value, followed by an unsigned 16-bit value that takes
 * its place when the header size exceeds 4. write emits the whole stored value as an unsigned
 * 16-bit value instead of only its low byte. As a result, a record read from a long entry writes
 * back only its second value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.OptionalIntPairRecord;

public class OptionalIntPairHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        OptionalIntPairRecord optionalIntPairRecord = TypeHelper.<OptionalIntPairRecord>findObject(record, OptionalIntPairRecord.class);
        if (optionalIntPairRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        // Example: with header size 4, bytes 0xFFFF give -1 and nothing more is read. With header
        // size 6, two more bytes are read, and 0xFFFF there gives 65535.
        optionalIntPairRecord.setValue(reader.readInt16());
        // A longer record carries a second value that replaces the first one
        if (header.getSize() > 4)
            optionalIntPairRecord.setValue(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        OptionalIntPairRecord optionalIntPairRecord = TypeHelper.<OptionalIntPairRecord>findObject(record, OptionalIntPairRecord.class);
        if (optionalIntPairRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        // Only one 16-bit value is written whatever the header size was on read, so a record read
        // with both values comes out two bytes shorter.
        writer.writeUInt16(optionalIntPairRecord.getValue());
    }
}
