/*
 * Reads a palette through PaletteRecordReader into a ResourceRecord built from record[0], then
 * requires its version to equal 0x0300. On a match the record replaces record[0] and true is
 * returned. Otherwise a WmfFormatException is thrown after the palette bytes are consumed, and
 * record[0] is left unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ResourceRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.PaletteRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfFormatException;

public class PaletteRecordHandler extends RecordHandler {
    public PaletteRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ResourceRecord resr = new ResourceRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        ColorPalette2 palette = (ColorPalette2) new PaletteRecordReader().readPalette(reader);
        resr.setResource(palette);
        // Masking keeps the low 16 bits, so a version that reads back as a negative short is
        // compared by its unsigned value.
        if ((resr.getResource().getVersion() & 0xFFFF) != 0x0300) {
            throw new WmfFormatException("Invalid Pallete Start value for WmfPallete");
        }

        record[0] = resr;
        return true;
    }
}
