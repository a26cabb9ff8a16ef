package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;

/**
 * Font reader: the EMF+ font object. TextItem holds it in stream order: angle = em size, length =
 * size unit, start = style flags, flags = reserved, offset = family name length, text = family name.
 */
public class FontReader {
    /**
     * Reads the graphics version (the font object keeps none), em size, size unit, style flags,
     * reserved, family name length and the family name (UTF-16).
     *
     * @param reader The binary reader.
     * @return Font.
     */
    public static TextItem read(BinaryReader2 reader) {
        TextItem font = new TextItem();
        FloatRectangleReader.read(reader);
        font.setAngle(reader.readSingle());
        font.setLength(reader.readInt32());
        font.setStart(reader.readInt32());
        font.setFlags(reader.readInt32());
        font.setOffset(reader.readInt32());
        font.setText(BinaryArrayReader.readString(font.getOffset(), reader));
        return font;
    }
}
