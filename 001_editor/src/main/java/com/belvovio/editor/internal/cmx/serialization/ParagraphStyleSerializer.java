/*
 * Writes a CmxParagraphStyle to a binary stream as a presence flag, four floats for character,
 * language, word and line spacing, and an int for horizontal alignment, then reads them back in
 * the same order into a new instance.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Serializes and deserializes objects of type CmxParagraphStyle
 */
public class ParagraphStyleSerializer implements Serializer {
        @Override
        public final void write(Object value, BinaryWriter writer) {
                // For null only the boolean is written, and read returns null when it finds false.
                writer.writeBoolean(value != null);
                if (value == null) return;
                CmxParagraphStyle obj = (CmxParagraphStyle)value;
                writer.writeFloat(obj.getCharacterSpacing());
                writer.writeFloat(obj.getLanguageSpacing());
                writer.writeFloat(obj.getWordSpacing());
                writer.writeFloat(obj.getLineSpacing());
                writer.writeInt(obj.getHorizontalAlignment());
        }

        @Override
        public final Object read(BinaryReader2 reader) {
                if (!reader.readBoolean()) return null;
                // The four floats must be read in the order write emitted them. Swapping two would
                // silently exchange their values, since all four share one type and size.
                float characterSpacing = reader.readFloat();
                float languageSpacing = reader.readFloat();
                float wordSpacing = reader.readFloat();
                float lineSpacing = reader.readFloat();
                int horizontalAlignment = reader.readInt();
                CmxParagraphStyle result = new CmxParagraphStyle();
                result.setCharacterSpacing(characterSpacing);
                result.setLanguageSpacing(languageSpacing);
                result.setWordSpacing(wordSpacing);
                result.setLineSpacing(lineSpacing);
                result.setHorizontalAlignment(horizontalAlignment);
                return result;
        }
}
