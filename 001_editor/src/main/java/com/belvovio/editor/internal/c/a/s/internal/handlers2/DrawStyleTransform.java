/*
 * Decodes a fixed sequence of fields from the stream into a DrawStyle built from the incoming
 * record, and puts it back in slot zero. It reads four single bytes, three 16-bit values and two
 * more bytes, then a rectangle, and a gradient only when isVisible holds. The read order here must
 * match the stream layout exactly.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.DrawStyle;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.GradientReader;
import com.belvovio.editor.internal.emfplus.read.RectangleReader;

public class DrawStyleTransform extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        DrawStyle header = new DrawStyle(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        // Every byte field passes through TypeHelper.toByte with the same second argument, 6.
        header.setFlags(TypeHelper.toByte(Byte.valueOf(reader.readByte()), 6));
        header.setStyle(TypeHelper.toByte(Byte.valueOf(reader.readByte()), 6));
        header.setWeight(TypeHelper.toByte(Byte.valueOf(reader.readByte()), 6));
        header.setAlignment(TypeHelper.toByte(Byte.valueOf(reader.readByte()), 6));
        header.setWidth(reader.readInt16());
        header.setHeight(reader.readInt16());
        header.setOffset(reader.readInt16());

        header.setOpacity(TypeHelper.toByte(Byte.valueOf(reader.readByte()), 6));
        header.setMode(TypeHelper.toByte(Byte.valueOf(reader.readByte()), 6));

        header.setBrush(RectangleReader.readRectangle(reader));
        // The gradient is read only after the rectangle, so a false isVisible leaves the stream at
        // the end of the rectangle.
        if (header.isVisible())
            header.setPen(GradientReader.read(reader));

        records[0] = header;
        return true;
    }
}
