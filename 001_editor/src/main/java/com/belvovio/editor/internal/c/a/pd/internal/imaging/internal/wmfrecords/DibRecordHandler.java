/*
 * Reads and writes a record whose body is a single point, using the reader's and writer's YX point
 * methods. Both methods narrow the ImageRecord to DibRecord. Any other type raises
 * ArgumentException, with a message naming both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class DibRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        DibRecord di = TypeHelper.as(record, DibRecord.class);
        if (di == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The body ends after this one point, and the header size plays no part in how much is
        // read.
        di.setPoint(reader.readPointYX().Clone());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        DibRecord di = TypeHelper.as(record, DibRecord.class);
        if (di == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The point is written with the same YX method family that read uses, so the coordinate
        // order matches on both paths.
        writer.writePointYX(di.getPoint().Clone());
    }
}
