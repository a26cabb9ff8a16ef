/*
 * Transfers a single point, stored Y first then X, between the stream and a PointRecord. read
 * looks up the PointRecord within the given record and sets its point from the reader. write looks
 * it up again and writes the same point back in the same coordinate order. Neither method uses the
 * header, so only the point layout decides how much is read. Records without a PointRecord cause
 * an ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class PayloadRecordHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        // The only record type accepted is PointRecord, and any other record fails the null check
        // below.
        PointRecord payloadRecord = TypeHelper.<PointRecord>findObject(record, PointRecord.class);
        if (payloadRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        payloadRecord.setPoint(reader.readPointYX());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        PointRecord payloadRecord = TypeHelper.<PointRecord>findObject(record, PointRecord.class);
        if (payloadRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        writer.writePointYX(payloadRecord.getPoint());
    }
}
