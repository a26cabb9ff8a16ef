package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A box of type 'iinf': the item information entries, each a child box.
 */
public class ItemInfoBox extends FullBox {

    public long entryCount;
    public List<Box> entries = new List<Box>();

    /**
     * Creates an instance of item info box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ItemInfoBox(BitStream bits, long len) {
        super(bits, 0x69696E66 /* 'iinf' */, len);
        entryCount = bits.readBits((version & 255) == 0 ? 16 : 32) & 0xFFFFFFFFL;
        for (long i = 0; i < entryCount; i++) {
            entries.addItem(Box.read(bits));
        }
    }
}
