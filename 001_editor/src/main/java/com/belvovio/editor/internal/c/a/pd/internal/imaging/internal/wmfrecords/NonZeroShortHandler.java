/*
 * Reads and writes the 16-bit value of a NonZeroShortRecord. read takes a signed 16-bit value from
 * the stream and stores it, substituting 1 for 0, so a value just read is never zero. write emits
 * the stored value unchanged as a signed 16-bit value. Both methods first look up the typed record
 * and throw an ArgumentException when the given record is of another type.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.NonZeroShortRecord;

public class NonZeroShortHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        NonZeroShortRecord nonZeroShortRecord = TypeHelper.<NonZeroShortRecord>findObject(record, NonZeroShortRecord.class);
        if (nonZeroShortRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        // Example: bytes giving -5 store -5, while bytes giving 0 store 1. The header size is
        // ignored, so exactly one 16-bit value is consumed.
        short value = reader.readInt16();
        // A zero value is replaced with 1
        nonZeroShortRecord.setValue((short) (value != 0 ? value : 0x1));
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        NonZeroShortRecord nonZeroShortRecord = TypeHelper.<NonZeroShortRecord>findObject(record, NonZeroShortRecord.class);
        if (nonZeroShortRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        // No zero check happens on this side, so a zero set on the record after reading is written
        // as zero.
        writer.writeInt16(nonZeroShortRecord.getValue());
    }
}
