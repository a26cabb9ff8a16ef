package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * A pixel aspect ratio box.
 */
class PixelAspectRatioBox extends Box {

    public long hSpacing;
    public long vSpacing;

    /**
     * Creates an instance of pixel aspect ratio box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public PixelAspectRatioBox(BitStream bits, long len) {
        super(0x70617370 /* 'pasp' */, len);
        hSpacing = bits.readBits(32) & 0xFFFFFFFFL;
        vSpacing = bits.readBits(32) & 0xFFFFFFFFL;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0} hSpacing: {1} vSpacing: {2}",
                new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.hSpacing, this.vSpacing});
    }
}
