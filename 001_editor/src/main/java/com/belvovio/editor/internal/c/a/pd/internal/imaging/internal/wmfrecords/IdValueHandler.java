/*
 * Carries a single point for a ViewportRecord: read takes it from the stream with readPointYX and
 * write puts it back with writePointYX, so the coordinate order is the same on both sides. A
 * record of any other type makes either method throw an ArgumentException before anything is read
 * or written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class IdValueHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ViewportRecord obj = TypeHelper.<ViewportRecord>tryCast(record, ViewportRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        // The header is not used here; only the point is read.
        obj.setPoint(reader.readPointYX());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ViewportRecord obj = TypeHelper.<ViewportRecord>tryCast(record, ViewportRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }

        // Uses the YX form to match readPointYX in read.
        writer.writePointYX(obj.getPoint());
    }
}
