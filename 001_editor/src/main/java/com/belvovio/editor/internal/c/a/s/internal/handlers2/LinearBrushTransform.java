/*
 * Reads a 32-bit brush length and then a 32-bit offset into a LinearBrush built from the incoming
 * record. It then reads a list of entries with either a color table reader or a plain color
 * reader, chosen by isRelative. The finished header replaces slot zero of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.LinearBrush;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.ColorTableReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class LinearBrushTransform extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        LinearBrush header = new LinearBrush(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        header.setBrushLength(reader.readInt32());
        header.setOffset(reader.readInt32());

        // The value just read as the offset, not the brush length, is passed as the element count
        // to either reader.
        if (header.isRelative())
            header.setBrush(ArrayHelper2.wrap((Object) ColorTableReader.readRecords(header.getOffset(), reader)));
        else
            header.setBrush(ArrayHelper2.wrap((Object) ColorReader.readColors(header.getOffset(), reader)));

        records[0] = header;
        return true;
    }
}
