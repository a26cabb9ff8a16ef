/*
 * Keeps directory entries in insertion order, addressed by a long index that is narrowed to int,
 * and turns them into one byte buffer. serialize writes each entry through a BinaryWriter using
 * Unicode encoding. It then appends blank entries until the length is a multiple of 512; an empty
 * collection yields an empty buffer with no padding.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.lib.spreadsheet.core.compat.runtime.collections.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.lib.spreadsheet.core.compat.runtime.io.ByteArrayOutput;

import java.util.ArrayList;

/**
 * List of directory entries, serialized one after another with the output
 * padded to 512-byte blocks.
 */
class EntryCollection2 {

    private final ArrayList entries = new ArrayList();

    DirectoryEntry getEntry(long nID) {
        return (DirectoryEntry) entries.get((int) nID);
    }

    int getCount() {
        return entries.size();
    }

    void addEntry(DirectoryEntry duid) {
        CollectionHelper.add(entries, duid);
    }

    /**
     * Returns the entry at aItem only when the index is in range and that entry is a different
     * object from duid, compared by reference; otherwise returns null.
     */
    DirectoryEntry getEntryIfChanged(DirectoryEntry duid, long aItem) {
        // The index is an unsigned 32-bit value; 0xFFFFFFFF means no entry.
        if (aItem != 0xFFFFFFFFL
                && (aItem & 0xFFFFFFFFL) >= 0
                && (aItem & 0xFFFFFFFFL) < entries.size()) {
            if (duid != getEntry(aItem))
                return getEntry(aItem);
        }
        return null;
    }

    ByteArrayOutput serialize() throws Exception {
        ByteArrayOutput resultBuff = new ByteArrayOutput();
        BinaryWriter binWriter = new BinaryWriter(resultBuff, Encoding.getUnicode());

        for (long i = 0; i < entries.size(); i++) {
            DirectoryEntry duid = getEntry(i);
            duid.write(binWriter);
        }

        // Pad to blocks of 512.
        DirectoryEntry tempDuid = new DirectoryEntry();
        while (resultBuff.getLength() % 512 != 0) {
            tempDuid.write(binWriter);
        }
        return resultBuff;
    }
}
