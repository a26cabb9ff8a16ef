/*
 * Reads a glyph run as a fixed sequence of a header, ints and floats, followed by its path. The
 * field order must match the stream layout, and count and leading must be set before the path
 * reader runs, because it sizes its arrays from them.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.metafile.convert.ShortConverter;
import com.belvovio.editor.internal.c.a.e.internal.state.GlyphRun;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class GlyphRunReader {

    public static GlyphRun readGlyphRun(BinaryReader2 reader) {
        GlyphRun result = new GlyphRun();

        result.setHeader(IntegerObjectReader.readIntegerObject(reader));
        // The int is widened to long, so a negative value stays negative.
        result.setTimestamp((long) reader.readInt());
        result.setFlags(ShortConverter.toShort(reader.readInt()));
        result.setKerning(reader.readInt());
        result.setBaseline(reader.readInt());
        result.setOffset(reader.readInt());
        result.setTag(ShortConverter.toShort(reader.readInt()));
        result.setAscent(reader.readFloat());
        result.setLength(reader.readInt());
        result.setDescent(reader.readFloat());
        result.setScaleY(reader.readFloat());
        result.setScaleX(reader.readFloat());
        result.setOrder(reader.readInt());
        result.setCount(reader.readInt());
        result.setLeading(reader.readInt());
        result.setPath(new GlyphPathReader(result).readPath(reader));

        return result;
    }

}
