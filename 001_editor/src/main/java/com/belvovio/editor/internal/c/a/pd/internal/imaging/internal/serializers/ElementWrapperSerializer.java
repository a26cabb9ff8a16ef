/*
 * Converts a SolidBrush2 to and from a binary stream. serialize writes a presence flag and then,
 * for a non-null brush, its color through the serializer that SerializerFactory returns for
 * DrawingColor. deserialize reads the same two items in the same order and rebuilds the brush from
 * the color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class ElementWrapperSerializer implements Serializer {
    @Override
    public final void serialize(Object o, BinaryWriter binary) {
        // A null input writes only the false flag, which deserialize turns back into null without
        // reading anything further.
        binary.writeBoolean(o != null);
        if (o == null)
            return;

        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class));

        SolidBrush2 state = (SolidBrush2) o;

        colorSerializer.serialize(state.getColor(), binary);
    }

    @Override
    public final Object deserialize(BinaryReader2 binary) {
        if (!binary.readBoolean())
            return null;

        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class));
        DrawingColor color = (DrawingColor) colorSerializer.deserialize(binary);

        // The color is the only brush state written, so it is the only state restored.
        return new SolidBrush2(color);
    }
}
