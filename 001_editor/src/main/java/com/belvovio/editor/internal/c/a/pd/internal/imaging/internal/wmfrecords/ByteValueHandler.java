/*
 * Transfers the one 32-bit field of a ByteValueRecord between the stream and the record object.
 * read and write each start by finding the ByteValueRecord inside the record passed in. When none
 * is found, they throw an ArgumentException whose message names the handler and the record type.
 * The header is never consulted, so the record's stated length plays no part in how much is read.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.ByteValueRecord;

/**
 * Reads and writes a ByteValueRecord as one signed 32-bit value. Four bytes are consumed on read
 * and produced on write.
 */
public class ByteValueHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ByteValueRecord byteValueRecord = TypeHelper.<ByteValueRecord>findObject(record, ByteValueRecord.class);
        if (byteValueRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        // The value is stored as read, with no range check, and write sends it back through
        // writeInt32 in the same form.
        byteValueRecord.setValue(reader.readInt32());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ByteValueRecord byteValueRecord = TypeHelper.<ByteValueRecord>findObject(record, ByteValueRecord.class);
        if (byteValueRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        writer.writeInt32(byteValueRecord.getValue());
    }
}
