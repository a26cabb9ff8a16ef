/*
 * Parses an 'rloc' full box. After the FullBox header it reads two unsigned 32-bit offsets,
 * horizontal first and then vertical.
 */
package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class OffsetBox extends FullBox {

    public long horizOffset;
    public long vertOffset;

    /**
     * Creates an instance of offset box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public OffsetBox(BitStream bits, long len) {
        super(bits, 0x726C6F63 /* 'rloc' */, len);
        // The order of these reads follows the stream layout. Swapping them would swap the
        // offsets. The masks keep values above 0x7FFFFFFF positive.
        horizOffset = bits.readBits(32) & 0xFFFFFFFFL;
        vertOffset = bits.readBits(32) & 0xFFFFFFFFL;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0} horiz offset: {1} vert offset: {2}",
                new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.horizOffset, this.vertOffset});
    }
}
