/*
 * Encodes a solid brush (SolidBrush2) as a presence flag followed by its single color, written
 * with the Color2 serializer from the factory. It decodes the brush by reading that color and
 * wrapping it in a new SolidBrush2.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ReferenceCodec implements Serializer {


    @Override
    public final void write(Object brush, BinaryWriter writer) {
        writer.writeBoolean(brush != null);
        if (brush == null) {
            return;
        }

        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2.class));
        colorSerializer.write(((SolidBrush2) brush).getColor(), writer);
    }


    @Override
    public final Object read(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2.class));

        Color2 color = (Color2) colorSerializer.read(reader);

        return new SolidBrush2(color);
    }

}
