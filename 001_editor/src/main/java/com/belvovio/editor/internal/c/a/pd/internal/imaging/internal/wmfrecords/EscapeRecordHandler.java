/*
 * Reads a record whose body is a run of 32-bit values, with the count derived from the record
 * header. Before reading, it checks that the record is an EscapeRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.EscapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class EscapeRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        EscapeRecord er = TypeHelper.as(record, EscapeRecord.class);
        if (er == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // Three is subtracted from the header size to get the number of values to read. For
        // example, a header size of 7 gives 4 values.
        long size = header.getSize() - 3L;
        // When the header size is 3 or less, the data is left unset instead of asking the reader
        // for a zero or negative count.
        if (size > 0L) {
            er.setData(reader.readInt32Values(size));
        }
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
    }
}
