/*
 * HyperlinkSerializer converts a StyleKey to and from binary. It writes a presence flag, then the
 * typeface through the RectangleF2 serializer, the name through the String serializer, three ints
 * (kind, size, index) and a by-index flag. Reading takes the fields back in the same order and
 * picks one of three ways to build the StyleKey from kind and index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class HyperlinkSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // A null object writes only a false flag, and deserialize returns null when it reads that
        // false flag.
        writer.writeBoolean(!(obj == null));
        if (obj == null) {
            return;
        }
        Serializer fontSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer str = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
        StyleKey hyperlink = (StyleKey) obj;
        // The field order here must match the reads in deserialize, since no field carries a tag.
        fontSerializer.serialize(hyperlink.getTypeface(), writer);
        str.serialize(hyperlink.getName(), writer);
        writer.writeInt32(hyperlink.getKind());
        writer.writeInt32(hyperlink.getSize());
        writer.writeInt32(hyperlink.getIndex());
        writer.writeBoolean(hyperlink.isByIndex());
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        Serializer fontSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer str = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
        RectangleF2 font = TypeHelper.cast(fontSerializer.deserialize(reader), RectangleF2.class);
        String key = (String) str.deserialize(reader);
        int kind = reader.readInt32();
        int size = reader.readInt32();
        int index = reader.readInt32();
        boolean isByIndex = reader.readBoolean();
        // Kind 0 builds a key from the name, prefixed with "#" when the by-index flag is set, so a
        // name "3" becomes "#3".
        if (kind == 0) {
            if (isByIndex) {
                key = StringUtils.concat(new String[]{"#", key});
            }
            return new StyleKey(font, key);
        } else if (index == -1) {
            return StyleKey.forSize(font, size);
        } else {
            return new StyleKey(font, index);
        }
    }
}
