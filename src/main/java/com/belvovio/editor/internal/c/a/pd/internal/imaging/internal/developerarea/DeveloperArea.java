package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.developerarea;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * The TGA developer area: the tag directory (a 16-bit tag count, then per tag a 16-bit tag, a
 * 32-bit offset and a 32-bit size) and the data of each tag, one DeveloperAreaEntry per tag.
 */
public class DeveloperArea {
    private final ObjectList<DeveloperAreaEntry> entries = new ObjectList<DeveloperAreaEntry>();

    /**
     * The entries in file order; the loader adds to this list and the writer drops and sorts in it.
     */
    public ObjectList<DeveloperAreaEntry> getEntries() {
        return this.entries;
    }

    public int getCount() {
        return this.entries.size();
    }

    public DeveloperAreaEntry getEntry(int index) {
        return this.entries.get_Item(index);
    }

    /** A copy with a copy of each entry. */
    public DeveloperArea deepClone() {
        DeveloperArea result = new DeveloperArea();
        for (int i = 0; i < this.entries.size(); i++) {
            DeveloperAreaEntry entry = this.entries.get_Item(i);
            result.entries.addItem(entry == null ? null : entry.deepClone());
        }
        return result;
    }
}
