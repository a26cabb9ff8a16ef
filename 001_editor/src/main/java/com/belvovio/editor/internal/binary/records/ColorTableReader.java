package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.shaded.vendor.core.internal.io.BinaryReader2;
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
