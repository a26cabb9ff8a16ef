/*
 * Serializes a pen (Pen2) to a binary stream and rebuilds it from one. write emits a presence
 * flag, then the pen's alignment, width, miter limit, caps and line join, its brush, its dash
 * settings, two float arrays and the dash cap. read consumes the same fields in the same order and
 * applies them to a new Pen2. The stream carries no field tags, so any change to the field order
 * in one method must be mirrored in the other.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphRunCodec implements Serializer {


    @Override
    public final void write(Object pen, BinaryWriter writer) {
        writer.writeBoolean(pen != null);
        if (pen == null) {
            return;
        }

        // The float-array serializer is looked up from the factory on each call and is used for
        // both the dash pattern and the compound array.
        Serializer floatsSerializer = com.belvovio.editor
                .internal.shared
                .graphics.engine.internal.serialization.SerializerFactory
                .getSerializer(
                        TypeHelper.typeOf(float[].class));

        Pen2 p = (Pen2) pen;
        writer.writeInt(p.getAlignment());
        writer.writeFloat(p.getWidth());
        writer.writeFloat(p.getMiterLimit());
        writer.writeInt(p.getStartCap());
        writer.writeInt(p.getEndCap());
        writer.writeInt(p.getLineJoin());
        // The brush is written together with its runtime type
        ObjectSerializer.writeObject(p.getBrush(), TypeHelper.typeOf(Brush2.class), writer);

        writer.writeFloat(p.getDashLimit());
        writer.writeFloat(p.getDashOffset());
        writer.writeInt(p.getDashStyle());

        // The dash pattern precedes the compound array, and read assigns them in that order, so
        // swapping these two calls would silently exchange the arrays rather than fail.
        floatsSerializer.write(p.getDashPattern(), writer);
        floatsSerializer.write(p.getCompoundArray(), writer);
        writer.writeInt(p.getDashCap());
    }


    @Override
    public final Object read(BinaryReader2 reader) {
        if (!reader.readBoolean())
            return null;

        Serializer floatsSerializer = com.belvovio.editor.
                internal.shared.
                com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory.
                getSerializer(TypeHelper.typeOf(float[].class));

        int aligment = reader.readInt();
        float width = reader.readFloat();
        float miterlimit = reader.readFloat();
        int startCap = reader.readInt();
        int endCap = reader.readInt();
        int lineJoin = reader.readInt();

        Brush2 brush = (Brush2) ObjectSerializer.readObject(TypeHelper.typeOf(Brush2.class), reader);
        float dashLimit = reader.readFloat();
        float dashOffset = reader.readFloat();
        int dashStyle = reader.readInt();

        float[] dashPattern = TypeHelper.cast(floatsSerializer.read(reader), float[].class);
        float[] compoundArray = TypeHelper.cast(floatsSerializer.read(reader), float[].class);
        int dashCap = reader.readInt();
        // Brush and width go through the constructor and every other setting is applied afterwards
        // through setters; because all values are already held in locals, the setter order here
        // does not depend on the stream order.
        Pen2 p = new Pen2(brush, width);

        p.setAlignment(aligment);
        p.setMiterLimit(miterlimit);
        p.setStartCap(startCap);
        p.setEndCap(endCap);
        p.setLineJoin(lineJoin);
        p.setDashLimit(dashLimit);
        p.setDashOffset(dashOffset);
        p.setDashPattern(dashPattern);
        p.setDashStyle(dashStyle);
        p.setCompoundArray(compoundArray);
        p.setDashCap(dashCap);

        return p;
    }
}
