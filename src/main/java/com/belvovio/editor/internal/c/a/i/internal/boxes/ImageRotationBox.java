package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'irot': the anti-clockwise rotation of the image, in units of 90 degrees.
 */
class ImageRotationBox extends Box {

    public int angle;

    /**
     * Creates an instance of image rotation box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ImageRotationBox(BitStream bits, long len) {
        super(0x69726F74 /* 'irot' */, len);
        bits.skipBits(6);
        angle = bits.readBits(2);
    }
}
