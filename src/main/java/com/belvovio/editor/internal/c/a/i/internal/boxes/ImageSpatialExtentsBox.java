package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'ispe': the width and height of the image.
 */
class ImageSpatialExtentsBox extends FullBox {

    public long imageWidth;
    public long imageHeight;

    /**
     * Creates an instance of image spatial extents box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ImageSpatialExtentsBox(BitStream bits, long len) {
        super(bits, 0x69737065 /* 'ispe' */, len);
        imageWidth = bits.readBits(32) & 0xFFFFFFFFL;
        imageHeight = bits.readBits(32) & 0xFFFFFFFFL;
    }
}
