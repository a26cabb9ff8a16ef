/*
 * Reads a palette record into a ColorPalette2: a UInt16 version, a UInt16 entry count and that
 * many four-byte entries from RectRecordReader.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.ColorEntry;
import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PaletteRecordReader extends RecordReader {

    public CopyableObject readPalette(BinaryReader2 reader) {
        ColorPalette2 header = new ColorPalette2();
        header.setVersion(reader.readUInt16());
        // A version other than 768 is used as an absolute stream position, seeking there before
        // the count is read.
        if ((header.getVersion() & 0xFFFF) != 768) {
            reader.getStream().seek(header.getVersion() & 0xFFFF, 0);
        }

        header.setEntryCount(reader.readUInt16());
        header.setEntries(new ColorEntry[header.getEntryCount()]);

        for (int i = 0; i < (header.getEntryCount() & 0xFFFF); i++) {
            header.getEntries()[i] = (ColorEntry) new RectRecordReader().readRect(reader);
        }
        return header;
    }

}
