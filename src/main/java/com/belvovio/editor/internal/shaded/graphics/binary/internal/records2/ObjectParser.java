package com.belvovio.editor.internal.shaded.graphics.binary.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Color2;

public class ObjectParser {

    /**
     * Reads the three int32 balance values of a color balance effect, in stream order: cyan-red,
     * magenta-green, yellow-blue.
     */
    public static Color2 parse(BinaryReader2 reader) {
        Color2 balance = new Color2();
        balance.setRed(reader.readInt32());
        balance.setGreen(reader.readInt32());
        balance.setBlue(reader.readInt32());
        return balance;
    }
}
