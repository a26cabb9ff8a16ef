/*
 * PointFSerializer writes a GradientStop as a presence flag, then its color through the
 * DrawingColor serializer, then its position as a single-precision float. deserialize reads the
 * same three parts back in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class PointFSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(!(obj == null));
        if (obj == null) {
            return;
        }
        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class));
        GradientStop stop = (GradientStop) obj;
        colorSerializer.serialize(stop.getColor(), writer);
        writer.writeSingle(stop.getPosition());
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        // Java evaluates arguments from left to right, so the color is read before the float
        // position, which matches the order of the writes.
        return new GradientStop((DrawingColor) SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class)).deserialize(reader), reader.readSingle());
    }
}
