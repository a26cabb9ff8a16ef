/*
 * Reads a palette with PaletteRecordReader and stores it as the object of an ObjectRecord that
 * replaces newRecord[0]. It returns true once the palette has been read.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.ObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.PaletteRecordReader;

public class WmfCreateObjectRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        ObjectRecord bitmapRecord = new ObjectRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        // The cast throws ClassCastException if readPalette returns another type; the stream
        // layout is left entirely to PaletteRecordReader.
        bitmapRecord.setObject((ColorPalette2) new PaletteRecordReader().readPalette(reader));

        newRecord[0] = bitmapRecord;
        return true;
    }
}
