package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile color palette writer
 */
public class ExtTextRecordWriter extends RecordWriter
{
    /**
     * Writes the palette version, entry count and entries to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        ColorPalette2 palette = (ColorPalette2) record;
        // The version is written before any seek, so it stays at the record's starting position
        // even when the stream then moves.
        writer.writeShort(palette.getVersion() & 0xFFFF);
        // Any version other than 0x300 moves the stream to the position given by the version value
        if ((palette.getVersion() & 0xFFFF) != 0x300)
            writer.getOutput().seek(palette.getVersion() & 0xFFFF, 0);
        // The entries array must hold at least this many items. Otherwise indexing throws after
        // part of the record has been written.
        writer.writeShort(palette.getEntryCount() & 0xFFFF);
        for (int ii = 0; ii < (palette.getEntryCount() & 0xFFFF); ii++)
            new PaletteWriter().writeRecord(writer, palette.getEntries()[ii]);
    }
}
