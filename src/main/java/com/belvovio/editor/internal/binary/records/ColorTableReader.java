/*
 * Reads three ints into a ColorComponents in blue, green, red order; blue comes straight from the
 * reader while green and red go through PrimitiveReader.readInt.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ColorComponents;

class ColorTableReader {

    public static ColorComponents readColorTable(BinaryReader2 reader) {
        ColorComponents result = new ColorComponents();
        result.setBlue(reader.readInt());
        result.setGreen(PrimitiveReader.readInt(reader));
        result.setRed(PrimitiveReader.readInt(reader));
        return result;
    }

}
