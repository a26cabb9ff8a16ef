/*
 * Keeps directory entries in insertion order, indexed by position, and serializes them into a
 * stream padded to whole 512-byte sectors.
 */
package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * A list of storage directory entries.
 */
public class DirectoryEntryList {

    private final List<DirectoryEntry> entries = new List<DirectoryEntry>();

    public final DirectoryEntry getEntry(long index) {
        return this.entries.get_Item((int) index);
    }

    public final int getEntryCount() {
        return this.entries.size();
    }

    public final void addEntry(DirectoryEntry entry) {
        this.entries.addItem(entry);
    }

    /**
     * Returns null for the 0xffffffff no-link id, for an index past the list, and when the index
     * resolves to middlePoint itself by reference, so a link pointing back at its own entry is
     * treated as absent.
     */
    public final DirectoryEntry getOtherEntry(DirectoryEntry middlePoint, long index) {
        if ((index & 0xffffffffL) == 0xffffffffL
                || (index & 0xffffffffL) < 0
                || (index & 0xffffffffL) >= this.entries.size()
                || middlePoint == this.getEntry(index)) {
            return null;
        }
        return this.getEntry(index);
    }

    /**
     * Generates the stream to be written to sector chain from the directory
     * entries.
     *
     * @return Returns the result stream.
     */
    public final MemoryStream2 writeEntries() {
        MemoryStream2 fs = new MemoryStream2();
        BinaryWriter bw = new BinaryWriter(fs, TextEncodings.getUnicode());

        for (long i = 0; (i & 0xffffffffL) < this.entries.size(); i += 1) {
            this.getEntry(i).writeEntry(bw);
        }

        DirectoryEntry emptyEntry = new DirectoryEntry();
        // Each record is 128 bytes, so five entries give 640 bytes and three empty records pad the
        // stream to 1024; four entries need no padding.
        while (fs.getLength() % 512 != 0) {
            emptyEntry.writeEntry(bw);
        }

        return fs;
    }
}
