/*
 * Encodes a TextureBrush2 as a binary record and decodes it back. After a presence flag, serialize
 * writes the matrix, wrap mode, image bytes, lower bound, colors and a rectangle taken from
 * getTransform. It uses serializers from SerializerFactory for every field except the lower bound.
 * deserialize reads the fields in that order, creates the brush from the image bytes and applies
 * the rest through setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class ImageBlobSerializer implements Serializer {
    @Override
    public final void serialize(Object o, BinaryWriter binary) {
        // False here means a null brush; deserialize then returns null after reading only this
        // flag.
        binary.writeBoolean(o != null);
        if (o == null)
            return;

        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer byteArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(byte[].class));
        Serializer rectangleFSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer colorsArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor[].class));

        TextureBrush2 state = (TextureBrush2) o;

        matrixSerializer.serialize(state.getMatrix(), binary);
        wrapModeSerializer.serialize(state.getWrapMode(), binary);
        byteArraySerializer.serialize(state.getImageBytes(), binary);
        // The lower bound is written as a raw single with no presence flag of its own, so in every
        // non-null record it sits as one bare float between the image bytes and the colors.
        binary.writeSingle(state.getLowerBound());
        colorsArraySerializer.serialize(state.getColors(), binary);
        // The RectangleF2 from getTransform is what deserialize passes to applyTransform; the
        // matrix written first goes to setTransform instead.
        rectangleFSerializer.serialize(state.getTransform(), binary);
    }

    @Override
    public final Object deserialize(BinaryReader2 binary) {
        if (!binary.readBoolean()) {
            return null;
        }

        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer byteArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(byte[].class));
        Serializer rectangleFSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer colorsArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor[].class));

        Matrix2 matrix = (Matrix2) matrixSerializer.deserialize(binary);
        // The wrap-mode value has to come back as a non-null Integer, because it is unboxed into
        // an int.
        int mode = (Integer) wrapModeSerializer.deserialize(binary);
        byte[] bytes = TypeHelper.cast(byteArraySerializer.deserialize(binary), byte[].class);
        // Read directly from the stream, matching the bare float written by serialize.
        float bound = binary.readSingle();
        DrawingColor[] colors = TypeHelper.cast(colorsArraySerializer.deserialize(binary), DrawingColor[].class);
        RectangleF2 transform = TypeHelper.cast(rectangleFSerializer.deserialize(binary), RectangleF2.class);

        // The image bytes are the only constructor argument; the other fields are applied after
        // construction.
        TextureBrush2 brush = new TextureBrush2(bytes);

        brush.setLowerBound(bound);
        brush.setColors(colors);
        brush.applyTransform(transform);
        brush.setTransform(matrix);
        brush.setWrapMode(mode);

        return brush;
    }
}
