/*
 * Reads the data that follows a record's header into a TrailingDataRecord as signed 16-bit values.
 * read computes the count as the header size minus 3. It calls readTrailingData only when that
 * count is positive and otherwise leaves the record's data as it was. readTrailingData grows its
 * buffer in steps rather than allocating the full count up front.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.TrailingDataRecord;

import java.util.Arrays;

public class TrailingDataHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        TrailingDataRecord trailingDataRecord = TypeHelper.<TrailingDataRecord>findObject(record, TrailingDataRecord.class);
        if (trailingDataRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        // Example: a header size of 10 gives 7 values (14 bytes). A size of 3 or less gives zero
        // or a negative count, and nothing is read.
        long trailingDataLength = header.getSize() - 3L;
        if (trailingDataLength > 0)
            trailingDataRecord.setData(readTrailingData(reader, (int) trailingDataLength));
    }

    /**
     * Allocates at most 4096 entries at first and doubles the array whenever it fills, capping
     * each growth at count, so the returned array's length equals count exactly. Example: for
     * count 10000 the buffer grows 4096, then 8192, then 10000.
     */
    private static short[] readTrailingData(ImageStreamReader reader, int count) {
        short[] data = new short[Math.min(count, 4096)];
        int read = 0;
        while (read < count) {
            // Growth happens only when the next slot would fall past the end, just before a value
            // is stored into it.
            if (read == data.length)
                data = Arrays.copyOf(data, (int) Math.min((long) count, data.length * 2L));
            data[read++] = reader.readInt16();
        }
        return data;
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        TrailingDataRecord trailingDataRecord = TypeHelper.<TrailingDataRecord>findObject(record, TrailingDataRecord.class);
        if (trailingDataRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
    }
}
