/*
 * Reads three consecutive 32-bit integers into red, green and blue; there is only a read method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.ColorRgb;

public final class HeaderCodec {

    private HeaderCodec() {
    }

    public static ColorRgb readHeader(BinaryReader2 reader) {
        ColorRgb colorSpace = new ColorRgb();
        colorSpace.setRed(reader.readInt32());
        colorSpace.setGreen(reader.readInt32());
        colorSpace.setBlue(reader.readInt32());

        return colorSpace;
    }
}
