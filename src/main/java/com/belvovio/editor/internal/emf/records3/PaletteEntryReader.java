/*
 * Reads one palette entry as four bytes, stored in the order red, green, blue and reserved in a
 * ColorRef.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.ColorRef;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Represents an entry in a logical palette.
 */
public class PaletteEntryReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        ColorRef colorref = new ColorRef();
        colorref.setRed(reader.readByte());
        colorref.setGreen(reader.readByte());
        colorref.setBlue(reader.readByte());
        colorref.setReserved(reader.readByte());
        return colorref;
    }
}
