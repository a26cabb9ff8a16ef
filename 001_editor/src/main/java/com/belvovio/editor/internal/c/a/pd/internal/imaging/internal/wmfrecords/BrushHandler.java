/*
 * Copies a brush's colour and origin point between a BrushData record and the metafile stream.
 * read fills the record from an ImageStreamReader, taking the colour first and then a point in
 * Y-then-X order. write emits the same two fields in the same order, with the colour as a 24-bit
 * unsigned value. Both methods first find the BrushData inside the given record and reject any
 * other record type with an ArgumentException.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.BrushData;

public class BrushHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        // The lookup yields null when the record holds no BrushData. That case becomes an
        // exception naming both this handler and the record's type.
        BrushData brushRecord = TypeHelper.<BrushData>findObject(record, BrushData.class);
        if (brushRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        brushRecord.setColor(reader.readColor());
        brushRecord.setOrigin(reader.readPointYX().Clone());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        BrushData brushRecord = TypeHelper.<BrushData>findObject(record, BrushData.class);
        if (brushRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        // The colour-then-origin order must match read, or a round trip would hand each field to
        // the other.
        writer.writeUInt24(brushRecord.getColor());
        writer.writePointYX(brushRecord.getOrigin().Clone());
    }
}
