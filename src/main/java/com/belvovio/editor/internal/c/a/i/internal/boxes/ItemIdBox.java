package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * An item id box.
 */
public class ItemIdBox extends FullBox {

    public long itemId;

    /**
     * Creates an instance of item id box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ItemIdBox(BitStream bits, long len) {
        super(bits, 0x7069746D /* 'pitm' */, len);
        itemId = bits.readBits((version & 255) == 0 ? 16 : 32) & 0xFFFFFFFFL;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0} \nitem_ID: {1}",
                new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.itemId});
    }
}
