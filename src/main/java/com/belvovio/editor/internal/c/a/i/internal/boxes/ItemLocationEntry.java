/*
 * Parses one entry of an 'iref' box. After the Box header it reads a source item id, a 16-bit
 * reference count, and then that many referenced ids. The caller picks the id width, 16 or 32
 * bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.c.a.ms.System.UInt32Extensions;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class ItemLocationEntry extends Box {

    public long fromItemId;
    public long referenceCount;
    public long[] referenceIds;

    public ItemLocationEntry(BitStream bits, int size) {
        super(bits);
        // The 0xFFFFFFFFL mask keeps a 32-bit id unsigned, so all-ones bits give 4294967295, not
        // -1.
        fromItemId = bits.readBits(size) & 0xFFFFFFFFL;

        referenceCount = bits.readBits(16) & 0xFFFFFFFFL;
        // A zero count gives an empty array, and the loop below reads nothing.
        referenceIds = new long[(int) (referenceCount & 0xFFFFFFFFL)];

        for (int index = 0; index < (referenceCount & 0xFFFFFFFFL); index++) {
            referenceIds[index] = bits.readBits(size) & 0xFFFFFFFFL;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sbIds = new StringBuilder();

        for (long id : referenceIds) {
            sbIds.append(UInt32Extensions.toString(id)).append(" ");
        }

        return StringFormatter.format("{0} from_item_ID: {1} refs: {2}",
                new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.fromItemId, sbIds});
    }
}
