package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * A type name box.
 */
class TypeNameBox extends FullBox {

    public String auxType;

    /**
     * Creates an instance of type name box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public TypeNameBox(BitStream bits, long len) {
        super(bits, 0x61757843 /* 'auxC' */, len);
        this.auxType = bits.readString();
        // skip the rest of the box after the header and the type string
        long count = len - this.auxType.length() - 12;
        for (long i = 0; i < count; i++) {
            bits.readBits(8);
        }
    }

    @Override
    public String toString() {
        return StringFormatter.format("{0} type: {1}", new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.auxType});
    }
}
