/*
 * Reads and writes a 16-byte record body that holds three ints followed by one unused int.
 * readRecord stores the three values on an EmfColorCorrectPalette, discards the fourth and
 * replaces record[0]. writeRecord writes the three values back and a zero in place of the
 * discarded one, so a read followed by a write keeps the body length.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfColorCorrectPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ColorCorrectPaletteHandler extends EmfRecordHandler {
    public ColorCorrectPaletteHandler() {
    }

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState plusState) {
        EmfColorCorrectPalette colorCorrectPalette = new EmfColorCorrectPalette(record[0]);
        colorCorrectPalette.setIhPalette(reader.readInt());
        colorCorrectPalette.setNFirstEntry(reader.readInt());
        colorCorrectPalette.setNPalEntries(reader.readInt());
        // The value is read only to advance the stream past the fourth slot.
        reader.readInt(); // padding
        record[0] = colorCorrectPalette;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfColorCorrectPalette colorCorrectPalette = new EmfColorCorrectPalette(record);
        writer.writeInt(colorCorrectPalette.getIhPalette());
        writer.writeInt(colorCorrectPalette.getNFirstEntry());
        writer.writeInt(colorCorrectPalette.getNPalEntries());
        // Zero fills the fourth slot, whose value readRecord did not keep.
        writer.writeInt(0);
    }
}
