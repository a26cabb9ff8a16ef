/*
 * Serializes a Pen2 field by field and rebuilds it in the same order, passing nested values to
 * other serializers. Custom start and end caps go through the CustomLineCap2 serializer and the
 * transform through the Matrix2 serializer. The dash pattern and compound array go through the
 * float[] serializer, and the brush goes through ObjectDispatcher keyed on Brush2. Any change to
 * the write sequence in serialize must be mirrored in deserialize, because fields carry no names
 * or lengths and one mismatch shifts every later read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CustomLineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;

public class PenCodec implements Serializer {

    @Override
    public final void serialize(Object instance, BinaryWriter writer) {
        // The leading boolean marks presence; a null pen writes nothing else and reads back as
        // null.
        writer.writeBoolean(instance != null);
        if (instance == null) {
            return;
        }

        Pen2 pen = (Pen2) instance;
        writer.writeSingle(pen.getWidth());
        writer.writeInt32(pen.getStartCap());
        writer.writeInt32(pen.getEndCap());
        writer.writeInt32(pen.getDashCap());
        writer.writeInt32(pen.getLineJoin());

        Serializer customLineCapSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CustomLineCap2.class));
        customLineCapSerializer.serialize(pen.getCustomStartCap(), writer);
        customLineCapSerializer.serialize(pen.getCustomEndCap(), writer);

        writer.writeSingle(pen.getMiterLimit());
        writer.writeInt32(pen.getAlignment());

        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        matrixSerializer.serialize(pen.getTransform(), writer);

        int penType = pen.getPenType();
        // The pen type takes four bytes in the layout, and deserialize must still consume them
        // before it reads the brush.
        writer.writeInt32(penType);
        // The brush is dispatched against the declared Brush2 type and is read back with
        // ObjectDispatcher.resolve using that same type.
        ObjectDispatcher.dispatch(pen.getBrush(), TypeHelper.typeOf(Brush2.class), writer);

        writer.writeInt32(pen.getDashStyle());
        writer.writeSingle(pen.getDashOffset());

        // One float[] serializer handles both arrays, writing the dash pattern first and then the
        // compound array; deserialize reads them in that order.
        Serializer floatArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        floatArraySerializer.serialize(pen.getDashPattern(), writer);
        floatArraySerializer.serialize(pen.getCompoundArray(), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        float width = reader.readSingle();
        int startCap = reader.readInt32();
        int endCap = reader.readInt32();
        int dashCap = reader.readInt32();
        int lineJoin = reader.readInt32();

        Serializer customLineCapSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CustomLineCap2.class));
        CustomLineCap2 customStartCap = (CustomLineCap2) customLineCapSerializer.deserialize(reader);
        CustomLineCap2 customEndCap = (CustomLineCap2) customLineCapSerializer.deserialize(reader);

        float miterLimit = reader.readSingle();
        int alignment = reader.readInt32();

        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        Matrix2 transform = (Matrix2) matrixSerializer.deserialize(reader);

        // The stored pen type is skipped and not restored
        reader.readInt32();
        Brush2 brush = (Brush2) ObjectDispatcher.resolve(TypeHelper.typeOf(Brush2.class), reader);

        int dashStyle = reader.readInt32();
        float dashOffset = reader.readSingle();

        Serializer floatArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        float[] dashPattern = TypeHelper.cast(floatArraySerializer.deserialize(reader), float[].class);
        float[] compoundArray = TypeHelper.cast(floatArraySerializer.deserialize(reader), float[].class);

        // The pen is built from the brush and width, and the other restored fields are applied
        // through setters below.
        Pen2 instance = new Pen2(brush, width);
        instance.setStartCap(startCap);
        instance.setEndCap(endCap);
        instance.setDashCap(dashCap);
        instance.setLineJoin(lineJoin);
        instance.setCustomStartCap(customStartCap);
        instance.setCustomEndCap(customEndCap);
        instance.setMiterLimit(miterLimit);
        instance.setAlignment(alignment);
        instance.setDashStyle(dashStyle);
        instance.setDashOffset(dashOffset);
        // The compound array is set even when it is null, unlike the transform and dash pattern
        // below.
        instance.setCompoundArray(compoundArray);

        // A null transform or dash pattern is not passed to its setter, so the pen keeps whatever
        // value its constructor gave it.
        if (transform != null) {
            instance.setTransform(transform);
        }
        if (dashPattern != null) {
            instance.setDashPattern(dashPattern);
        }
        return instance;
    }
}
