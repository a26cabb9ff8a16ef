/*
 * Reads and writes the image store record, a container whose children are file blocks. When
 * reading, RecordContainer calls readHeader to check the next header against the matcher built
 * here, then reads blocks until the header's length is used up. When writing, computeHeader
 * measures the blocks in a scratch stream and counts them, including a blip nested inside an
 * entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/**
 * Blip store container.
 */
public class BlipStoreContainer extends RecordContainer {

    /**
     * Special creator method for matcher
     * @return  {@link RecordTypeMatcher} which is by default set
     * as ready for {@link RecordHeader} comparison
     */
    public static RecordTypeMatcher createBlipStoreHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 15);
        matcher.setInstance(61441);

        return matcher;
    }

    @Override
    protected void readHeader(BinaryReader2 reader) {
        // Validate header
        if (!RecordTypeMatcher.matchesNext(createBlipStoreHeader(), reader)) {
            throw new FormatException2("'OfficeArtBStoreContainer' structure is not valid");
        }
    }

    /**
     * Adds one for the block itself. When the block wraps an entry that holds a blip, it recurses
     * into that blip so the blip is counted too; for example, a single entry with a blip adds 2.
     * The one-element array lets every level of the recursion share one counter.
     */
    private void countChildBlips(short[] i, BlipStoreFileBlock2 block) {
        i[0]++;
        if (!(block.getChild() instanceof BlipStoreEntry)) {
            return;
        }

        BlipStoreEntry entry = TypeHelper.castAs(block.getChild(), BlipStoreEntry.class);
        if (entry.getBlip() == null) {
            return;
        }

        this.countChildBlips(i, entry.getBlip());
    }

    @Override
    protected RecordHeader computeHeader() {
        // Creates only header
        RecordHeader header = createBlipStoreHeader().toHeader();

        // Memory stream to store content precisely
        BinaryWriter writer = new BinaryWriter(new MemoryStream2());

        short[] i = new short[] {0};
        for (BaseXmlWriter child : getChildren()) {
            // Every child must be a BlipStoreFileBlock2 or this cast throws a ClassCastException;
            // blocks made by createChild while reading always are.
            this.countChildBlips(i, (BlipStoreFileBlock2) child);
            ((BlipStoreFileBlock2) child).writeValue(writer);
        }

        // Update child length and instances
        header.setLength(writer.getBaseStream().getLength());
        // The block count goes into the header's version field.
        header.setVersion(i[0]);

        writer.close();

        return header;
    }

    @Override
    protected BaseXmlWriter createChild() {
        return new BlipStoreFileBlock2();
    }
}
