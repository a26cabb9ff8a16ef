/*
 * Reads and writes a palette as style flags, an entry count and that many ARGB color entries
 * through IntCodec.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPalette;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class PaletteCodec {

    public static EmfPlusPalette read(BinaryReader2 reader) {
        EmfPlusPalette palette = new EmfPlusPalette();
        int paletteStyleFlags = reader.readInt();
        palette.setPaletteStyleFlags(paletteStyleFlags);
        int entriesNumber = reader.readInt();
        // The count just read decides how many entries IntCodec reads.
        int[] argb32Entries = IntCodec.readIntArray(entriesNumber, reader);
        palette.setArgb32Entries(argb32Entries);
        return palette;
    }

    public static void write(EmfPlusPalette palette, BinaryWriter writer) {
        writer.writeInt(palette.getPaletteStyleFlags());
        int[] argb32Entries = palette.getArgb32Entries();
        // The count is taken from the array itself, so it cannot disagree with the entries written
        // after it.
        writer.writeInt(argb32Entries.length);
        IntCodec.writeIntArray(argb32Entries, writer);
    }

    private PaletteCodec() {
    }
}
