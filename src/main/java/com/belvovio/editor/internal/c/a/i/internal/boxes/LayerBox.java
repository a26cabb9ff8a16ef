package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * A layer box.
 */
class LayerBox extends Box {

    public int layer;

    /**
     * Creates an instance of layer box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public LayerBox(BitStream bits, long len) {
        super(0x6C73656C /* 'lsel' */, len);
        layer = bits.readBits(16) & 0xFFFF;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0} layer: {1}",
                new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.layer});
    }
}
