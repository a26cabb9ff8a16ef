/*
 * Decodes a TextStyle by reading its fields in one fixed stream order: a float rectangle, then
 * integer and float fields, then a trailing Filter. Two of the integers, format and alignment, go
 * through ValueMapper.map before they are stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappings.ValueMapper;

/**
 * Text style reader.
 */
public class TextStyleReader {
    /**
     * Reads text style.
     *
     * @param reader The binary reader.
     * @return Text style.
     */
    public static TextStyle read(BinaryReader2 reader) {
        TextStyle textStyle = new TextStyle();
        textStyle.setBounds(FloatRectangleReader.read(reader));
        // The signed 32-bit value is widened to long, so a negative stored value stays negative
        // and is not treated as unsigned.
        textStyle.setVersion((long) reader.readInt32());
        textStyle.setFormat(ValueMapper.map(reader.readInt32()));
        textStyle.setFlags(reader.readInt32());
        textStyle.setOptions(reader.readInt32());
        textStyle.setStyle(reader.readInt32());
        textStyle.setAlignment(ValueMapper.map(reader.readInt32()));
        textStyle.setScale(reader.readSingle());
        textStyle.setMode(reader.readInt32());
        textStyle.setSpacing(reader.readSingle());
        textStyle.setWidth(reader.readSingle());
        textStyle.setHeight(reader.readSingle());
        textStyle.setKind(reader.readInt32());
        textStyle.setIndex(reader.readInt32());
        textStyle.setCount(reader.readInt32());
        // Must run last: the filter data follows every field above in the stream, and FilterReader
        // takes its counts from this style object.
        FilterReader filterReader = new FilterReader(textStyle);
        textStyle.setFilter(filterReader.read(reader));
        return textStyle;
    }
}
