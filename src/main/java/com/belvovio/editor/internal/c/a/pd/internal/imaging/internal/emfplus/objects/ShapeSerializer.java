/*
 * Serializes a fixed header of byte and 16-bit fields, a clip matrix and, when the hidden flag is
 * set, an integer array, wrapping the incoming object in a BitmapObject. Configure writes the same
 * fields in the same order as read, relying on each getter's return type to choose the matching
 * writer overload. It repeats the hidden test so the optional array appears on both sides or on
 * neither.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.IntArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.BitmapObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class ShapeSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        BitmapObject shape = new BitmapObject(entry[0]);
        // Four single-byte fields, three 16-bit fields and two more bytes precede the matrix; any
        // reordering here must be mirrored in configure.
        shape.setKind(reader.readByte());
        shape.setLevel(reader.readByte());
        shape.setMode(reader.readByte());
        shape.setState(reader.readByte());
        shape.setWidth(reader.readInt16());
        shape.setHeight(reader.readInt16());
        shape.setOffset(reader.readInt16());
        shape.setOrder(reader.readByte());
        shape.setCount(reader.readByte());
        shape.setClip(MatrixCodec.read(reader));
        // The trailing array is present only when the hidden flag is set; otherwise setTarget is
        // not called and nothing more is read.
        if (shape.isHidden()) {
            shape.setTarget(IntArrayCodec.readIntArray(reader));
        }
        entry[0] = shape;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        BitmapObject shape = TypeHelper.cast(entry, BitmapObject.class);
        writer.write(shape.getKind());
        writer.write(shape.getLevel());
        writer.write(shape.getMode());
        writer.write(shape.getState());
        writer.write(shape.getWidth());
        writer.write(shape.getHeight());
        writer.write(shape.getOffset());
        writer.write(shape.getOrder());
        writer.write(shape.getCount());
        MatrixCodec.write(shape.getClip(), writer);
        if (shape.isHidden()) {
            IntArrayCodec.writeIntArray(shape.getTarget(), writer);
        }
    }
}
