package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class WordStringTable extends ChunkReader {
    private ArrayList<StyleRecord> entries = new ArrayList<StyleRecord>();

    /**
     * Linear scan that returns the first exact code match, or an empty string when none matches.
     */
    final String getStringByCode(int offset) {
        for (StyleRecord tableEntry : entries) {
            StyleRecord tableEntry1;
            if ((tableEntry1 = tableEntry).offset == offset)
                return tableEntry1.name;
        }

        return "";
    }

    /**
     * Example: offset 5 with three existing entries gives 5 | (3 << 4) = 53. Bits of the offset
     * above the low four are ORed with the index.
     */
    final int addEntry(int offset, String name) {
        StyleRecord tableEntry = new StyleRecord();
        // The entry index is packed above the low four bits of the given code.
        tableEntry.offset = offset | (entries.size() << 4);
        // New entries always start with thickness 255.
        tableEntry.thickness = 255;
        tableEntry.name = name;
        ListUtil.add(entries, tableEntry);
        return tableEntry.offset;
    }

    @Override
    protected final void onString(String name, BinaryReader2 reader) throws Exception
     {
        // Entries read from the stream keep their read order, which writeBody reproduces.
        StyleRecord tableEntry = new StyleRecord(name, reader);
        ListUtil.add(entries, tableEntry);
    }

    @Override
    protected final int getItemCount() {
        return entries.size();
    }

    @Override
    protected final int getSizeField() {
        return 8;
    }

    @Override
    protected final void writeBody(BinaryWriter writer) throws Exception {
        for (StyleRecord tableEntry : entries) {
            StyleRecord tableEntry1;
            // Each entry's name is written before its own fields.
            writeString((tableEntry1 = tableEntry).name, writer);

            tableEntry1.write(writer);
        }

    }
}
