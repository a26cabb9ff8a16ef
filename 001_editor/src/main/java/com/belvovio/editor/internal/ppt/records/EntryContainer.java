/*
 * Container record that hands all child reading, writing and sizing to a RecordGroup created in
 * the constructor over this record and its own entry list.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public final class EntryContainer extends ContainerRecord2 {
    private RecordGroup entryTree = null;
    private final List<RecordContext> entryList;

    public EntryContainer() {
        getHeader().setRecordType(0xff0);
        entryList = new List<RecordContext>();
        entryTree = new RecordGroup(this, entryList);
    }

    public final RecordGroup getEntryTree() {
        return entryTree;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        // The header length bounds how many bytes the group reads as children.
        entryTree.readChildren(reader, getHeader().getLength());
    }

    @Override
    public void writeData(BinaryWriter writer) {
        entryTree.writeChildren(writer);
    }

    @Override
    public int getRecordSize() {
        // The body size is whatever the group reports, which keeps it in step with writeChildren.
        return entryTree.getTotalSize();
    }

    /**
     * Fixed byte sequences exposed to callers; this class itself neither reads nor writes them.
     */
    public static final byte defaultHeader[] = {
            0x00, 0x00, (byte) 0xf3, 0x03, 0x14, 0x00, 0x00, 0x00, 0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    public static final byte defaultTail[] = {0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
}
