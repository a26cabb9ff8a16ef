/*
 * Moves the single value of a ByteOrOptionalRecord between the stream and the record. read always
 * takes a signed 16-bit value. When the header reports a size above 4, it then reads an unsigned
 * 16-bit value, so the stream advances by two or four bytes depending on the record length. write
 * emits one 16-bit value that holds only the low eight bits of the stored value. Both methods
 * reject records that contain no ByteOrOptionalRecord.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.ByteOrOptionalRecord;

public class ByteOrOptionalHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ByteOrOptionalRecord byteOrOptionalRecord = TypeHelper.<ByteOrOptionalRecord>findObject(record, ByteOrOptionalRecord.class);
        if (byteOrOptionalRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        // Example: with a header size of 4 only this read runs. With a size of 5 or more, the next
        // two bytes are read as unsigned and overwrite this value, so bytes giving 0x8001 end up
        // as 32769 rather than -32767.
        byteOrOptionalRecord.setValue(reader.readInt16());
        // A longer record carries a second value that replaces the first one
        if (header.getSize() > 4)
            byteOrOptionalRecord.setValue(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ByteOrOptionalRecord byteOrOptionalRecord = TypeHelper.<ByteOrOptionalRecord>findObject(record, ByteOrOptionalRecord.class);
        if (byteOrOptionalRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        // Masking with 255 keeps only the low byte, so a stored value of 0x1234 is written as
        // 0x0034 and the higher bits never reach the stream.
        writer.writeInt16((short) (byteOrOptionalRecord.getValue() & 255));
    }
}
