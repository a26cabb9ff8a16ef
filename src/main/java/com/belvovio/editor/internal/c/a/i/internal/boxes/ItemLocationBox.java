package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A box of type 'iref'.
 */
public class ItemLocationBox extends FullBox {

    /**
     * Gets items.
     *
     * @return List of ItemLocationEntry.
     */
    public final List<ItemLocationEntry> getItems() {
        return this.items;
    }

    /**
     * Sets items.
     *
     * @param value List of ItemLocationEntry.
     */
    public final void setItems(List<ItemLocationEntry> value) {
        this.items = value;
    }

    private List<ItemLocationEntry> items;
    public List<ItemLocationEntry> pendingItems = new List<ItemLocationEntry>();

    /**
     * Creates an instance of item location box.
     *
     * @param bits  The bits.
     * @param len   The length.
     * @param start The box start position, in bits.
     */
    public ItemLocationBox(BitStream bits, long len, long start) {
        super(bits, 0x69726566 /* 'iref' */, len);
        while (bits.getPosition() < start + len * 8) {
            ItemLocationEntry e = new ItemLocationEntry
                    (bits, ((version & 0xff) == 0 ? 16 : 32));
            pendingItems.addItem(e);
        }
        this.items = pendingItems;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0}", new Object[]{BoxExtension.toString(BoxExtension.class, this.type)});
    }
}
