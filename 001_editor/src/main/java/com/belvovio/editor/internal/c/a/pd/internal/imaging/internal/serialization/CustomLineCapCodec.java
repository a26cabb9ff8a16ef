/*
 * Writes a CustomLineCap2 to a binary stream and reads it back, and both methods must use the same
 * fixed field order. Each record starts with a presence flag. When the flag is set, it is followed
 * by the fill path and the stroke path, both handed to the GraphicsPath3 serializer from
 * SerializerFactory, and then by stroke join, base cap, base inset and width scale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CustomLineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;

public class CustomLineCapCodec implements Serializer {

    @Override
    public final void serialize(Object instance, BinaryWriter writer) {
        // A false flag on its own stands for a null cap, so deserialize returns null after reading
        // only this boolean.
        writer.writeBoolean(instance != null);
        if (instance == null) {
            return;
        }

        CustomLineCap2 cap = (CustomLineCap2) instance;
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(GraphicsPath3.class));
        serializer.serialize(cap.getFillPath(), writer);
        serializer.serialize(cap.getStrokePath(), writer);

        writer.writeInt32(cap.getStrokeJoin());
        writer.writeInt32(cap.getBaseCap());
        writer.writeSingle(cap.getBaseInset());
        writer.writeSingle(cap.getWidthScale());
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(GraphicsPath3.class));
        GraphicsPath3 fillPath = (GraphicsPath3) serializer.deserialize(reader);
        GraphicsPath3 strokePath = (GraphicsPath3) serializer.deserialize(reader);

        int strokeJoin = reader.readInt32();
        int baseCap = reader.readInt32();
        float baseInset = reader.readSingle();
        float widthScale = reader.readSingle();

        // The constructor takes only the paths, base cap and inset, so stroke join and width scale
        // are applied afterwards through setters, even though they were read earlier in stream
        // order.
        CustomLineCap2 instance = new CustomLineCap2(fillPath, strokePath, baseCap, baseInset);
        instance.setStrokeJoin(strokeJoin);
        instance.setWidthScale(widthScale);
        return instance;
    }
}
