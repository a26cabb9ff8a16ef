/*
 * Serializes a scale, three 32-bit integers and a point range, wrapping the incoming object in a
 * ScaledIndexedStyle. On read, the first and third integers are passed to the point-range readers
 * and the middle one becomes the index. The locked flag picks the 32-bit codec, and unlike the
 * other point serializers here there is no compressed branch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.ScaledIndexedStyle;

public class ListSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        ScaledIndexedStyle shape = new ScaledIndexedStyle(entry[0]);
        shape.setScale(reader.readSingle());
        // These two integers are not stored on the shape; they are only passed on to the range
        // reader.
        int d1 = reader.readInt32();
        shape.setIndex(reader.readInt32());
        int d2 = reader.readInt32();
        if (shape.isLocked()) {
            shape.setSegments(PointCodec32.readPointRange32(d1, d2, reader));
        } else {
            shape.setSegments(PointCodec.readPointRange(d1, d2, reader));
        }
        entry[0] = shape;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        ScaledIndexedStyle shape = TypeHelper.cast(entry, ScaledIndexedStyle.class);
        writer.write(shape.getScale());
        // Writing always puts 0 in the first slot and the segment length in the third, so a shape
        // read with other values there is written back with 0 and its actual point count.
        writer.writeInt32(0);
        writer.writeInt32(shape.getIndex());
        writer.writeInt32(shape.getSegments().length);
        if (shape.isLocked()) {
            PointCodec32.writePointsChecked(shape.getSegments(), 0, writer);
        } else {
            PointCodec.writePoints(shape.getSegments(), writer);
        }
    }
}
