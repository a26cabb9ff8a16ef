/*
 * Reads two content items back to back into a pair and tags the pair with flags from the
 * constructor, not from the stream.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.ItemPair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class ItemPairReader {

    /**
     * Supplied by the caller from the item type.
     */
    private final int flags;

    public ItemPairReader(int flags) {
        this.flags = flags;
    }

    public final ItemPair readItemPair(BinaryReader2 reader) {
        ItemPair result = new ItemPair();
        result.setFirst(ContentItemReader.readContentItem(reader));
        result.setSecond(ContentItemReader.readContentItem(reader));
        result.setFlags(flags);
        return result;
    }

}
