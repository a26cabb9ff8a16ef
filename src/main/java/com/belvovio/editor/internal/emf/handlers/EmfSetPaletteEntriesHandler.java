package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetPaletteEntries;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Handler for Set Palette Entries Record
 */
public class EmfSetPaletteEntriesHandler extends EmfRecordHandler
{
    /**
     * Reads the Set Palette Entries record
     *
     * @param records A generic EmfRecord.
     * @param reader A binary reader
     * @param state Emf plus state
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfSetPaletteEntries record = new EmfSetPaletteEntries(records[0]);

        //  ihPal (4 bytes): A 32-bit unsigned integer that specifies the index to the palette to be changed.
        record.setIhPal(reader.readInt32());

        // start (4 bytes): A 32-bit unsigned integer that specifies the offset within the logical palette at which to begin setting colors.
        record.setStart(reader.readInt32());

        // numberofEntries (4 bytes): A 32-bit unsigned integer that specifies the number of colors to be set.
        record.setNumberofEntries(reader.readInt32());

        // aRgb32PalEntries (variable): An array of ColorRef32 Objects that defines the colors to be set. The number of entries MUST match the value of numberOfEntries.
        int numberOfEntries = record.getNumberofEntries();
        if (numberOfEntries < 0 || (long) numberOfEntries * 4L > (long) record.getSize() - 20L)
        {
            throw new IllegalArgumentException("Invalid number of palette entries: " + numberOfEntries);
        }
        int[] argb32PalEntries = new int[numberOfEntries];
        for (int i = 0; i < argb32PalEntries.length; i++)
        {
            byte reserved = reader.readByte();
            byte blue = reader.readByte();
            byte green = reader.readByte();
            byte red = reader.readByte();
            argb32PalEntries[i] = 0xff000000 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
        }
        record.setArgb32PalEntries(argb32PalEntries);

        records[0] = record;
        return true;
    }

    /**
     * Writes the Set Palette Entries Record
     *
     * @param iRecord A generic record
     * @param writer  A binary writer
     * @param state A counter
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state)
    {
        // UNSUPPORTED RIGHT NOW, DO NOTHING AND MOVE TO NEXT RECORD
        state.count = 2;
        return;
    }
}
