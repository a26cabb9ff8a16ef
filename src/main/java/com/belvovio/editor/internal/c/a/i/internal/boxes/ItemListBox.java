package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * A box of type 'ipro'.
 */
class ItemListBox extends FullBox {

    private final int itemCount;

    /**
     * Creates an instance of item list box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ItemListBox(BitStream bits, long len) {
        super(bits, 0x6970726F /* 'ipro' */, len);
        this.itemCount = bits.readBits(16) & 0xFFFF;
        for (int i = 1; i <= itemCount; i++) {
            new UnsupportedEntryBox(bits);
        }
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0}", new Object[]{BoxExtension.toString(BoxExtension.class, this.type)});
    }
}
