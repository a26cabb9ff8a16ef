package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'clap': the clean aperture as numerator/denominator pairs.
 */
class CleanApertureBox extends Box {

    public long widthN;
    public long widthD;
    public long heightN;
    public long heightD;
    public long horizOffN;
    public long horizOffD;
    public long vertOffN;
    public long vertOffD;

    /**
     * Creates an instance of clean aperture box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public CleanApertureBox(BitStream bits, long len) {
        super(0x636C6170 /* 'clap' */, len);
        widthN = bits.readBits(32) & 0xFFFFFFFFL;
        widthD = bits.readBits(32) & 0xFFFFFFFFL;
        heightN = bits.readBits(32) & 0xFFFFFFFFL;
        heightD = bits.readBits(32) & 0xFFFFFFFFL;
        horizOffN = bits.readBits(32) & 0xFFFFFFFFL;
        horizOffD = bits.readBits(32) & 0xFFFFFFFFL;
        vertOffN = bits.readBits(32) & 0xFFFFFFFFL;
        vertOffD = bits.readBits(32) & 0xFFFFFFFFL;
    }
}
