/*
 * Writes exactly count RGB triples of three bytes each, taking colours from the list in order and
 * padding with fill once the list runs out. List entries beyond count are ignored.
 */
package com.belvovio.editor.internal.lzw;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.drawing6.RgbColor;
import com.belvovio.editor.internal.io2.SeekableStream;

public class PaletteWriter {

    public static void writePalette(SeekableStream stream, int count, IGenericList<RgbColor> colors, RgbColor fill) {
        int i;
        for (i = 0; i < count && i < colors.size(); ++i) {
            RgbColor c = colors.get_Item(i).copy();
            stream.writeByte(c.red);
            stream.writeByte(c.green);
            stream.writeByte(c.blue);
        }
        // For example, count 4 with 2 listed colours writes two listed triples, then two fill
        // triples.
        while (i < count) {
            stream.writeByte(fill.red);
            stream.writeByte(fill.green);
            stream.writeByte(fill.blue);
            ++i;
        }
    }

}
