/*
 * Wraps slot 0 as a ColorPaletteRecord. It reads a 32-bit colour reference and then a
 * ColorPalette2 structure through PixelDataReader, in that order, from the current stream
 * position. No bounds checks are made, and the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.PixelDataReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.metafile.records9.ColorPaletteRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class PaintRecordReader {

    public static boolean readPaint(EmfRecord2[] records, SeekableStream stream) {
        ColorPaletteRecord colorRecord = new ColorPaletteRecord((EmfRecord2) records[0]);

        BinaryReader2 reader = new BinaryReader2(stream);
        // The colour value must be read before the palette, because both reads consume the same
        // stream.
        colorRecord.setColorRef(reader.readUInt32());
        ColorPalette2 colorPalette = (ColorPalette2) new PixelDataReader().read(reader);
        colorRecord.setPalette(colorPalette);

        records[0] = colorRecord;
        return true;
    }
}
