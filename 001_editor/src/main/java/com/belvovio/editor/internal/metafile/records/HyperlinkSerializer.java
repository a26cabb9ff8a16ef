/*
 * Writes a TextStyleKey as a presence flag, a RectangleF2 taken from getFont, the name string,
 * three int32 values (size, weight, flags) and a bold flag. The deserializer reads them back in
 * the same order. It then picks one of three TextStyleKey constructors depending on size and
 * flags.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class HyperlinkSerializer implements Serializer {

    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }

        Serializer rect_f_serializer = SerializerFactory.getSerializer(TypeHelper
                .typeOf(RectangleF2.class));
        Serializer text_serializer = SerializerFactory.getSerializer(TypeHelper
                .typeOf(String.class));

        TextStyleKey key = (TextStyleKey) obj;
        // The field order here must match the reads in deserialize exactly.
        rect_f_serializer.serialize(key.getFont(), writer);
        text_serializer.serialize(key.getName(), writer);
        writer.writeInt32(key.getSize());
        writer.writeInt32(key.getWeight());
        writer.writeInt32(key.getFlags());
        writer.writeBoolean(key.isBold());
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        Serializer rect_f_serializer = SerializerFactory.getSerializer(TypeHelper
                .typeOf(RectangleF2.class));
        Serializer text_serializer = SerializerFactory.getSerializer(TypeHelper
                .typeOf(String.class));

        // The rectangle is converted with asType, while the name is cast directly to String.
        RectangleF2 font = TypeHelper.asType(rect_f_serializer.deserialize(reader), RectangleF2.class);
        String name = (String) text_serializer.deserialize(reader);
        int size = reader.readInt32();
        int weight = reader.readInt32();
        int flags = reader.readInt32();
        boolean isBold = reader.readBoolean();

        // Size only picks the branch; its value is never passed to a constructor.
        if (size == 0) {
            // A bold key is rebuilt with a leading "#", so a bold name "Link" becomes "#Link".
            if (isBold)
                name = StringHelper.concat(new String[]{"#", name});
            return new TextStyleKey(font.toRectangleF(), name);
        }

        // When size is nonzero and flags is -1, the weight is used instead of the flags.
        if (flags == -1) {
            return new TextStyleKey(font.toRectangleF(), weight);
        }

        // In any other case the key is built from the flags value, and the weight is ignored.
        return new TextStyleKey(font.toRectangleF(), flags);
    }

}
