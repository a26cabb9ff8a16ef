/*
 * Serializes a point list prefixed by its 32-bit count, wrapping the incoming object in a
 * ShapeStyle. Reading takes the count first, then hands it to one of three point codecs chosen by
 * the shape's flags. Writing emits the array length as the count, then the points through the same
 * codec choice. The hidden flag is tested before the locked flag, so a shape with both set uses
 * the compressed codec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.CompressedPointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.ShapeStyle;

public class CountedArraySerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        ShapeStyle shape = new ShapeStyle(entry[0]);
        // The count is read before the flags are consulted because each codec is given it to know
        // how many points to consume.
        int count = reader.readInt32();
        if (shape.isHidden()) {
            shape.setSegments(CompressedPointCodec.readCompressedPoints(count, reader));
        } else if (shape.isLocked()) {
            shape.setSegments(PointCodec32.readPoints32(count, reader));
        } else {
            shape.setSegments(PointCodec.readPoints(count, reader));
        }
        entry[0] = shape;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        ShapeStyle shape = TypeHelper.cast(entry, ShapeStyle.class);
        // The prefix is taken from the current array length, so a shape read with count 5 writes 5
        // again as long as its segments are unchanged.
        writer.writeInt32(shape.getSegments().length);
        if (shape.isHidden()) {
            CompressedPointCodec.writeCompressedPoints(shape.getSegments(), writer);
        } else if (shape.isLocked()) {
            PointCodec32.writePoints32(shape.getSegments(), writer);
        } else {
            PointCodec.writePoints(shape.getSegments(), writer);
        }
    }
}
