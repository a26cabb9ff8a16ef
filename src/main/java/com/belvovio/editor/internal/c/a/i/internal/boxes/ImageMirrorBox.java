package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'imir': the axis about which the image is mirrored (0 vertical, 1 horizontal).
 */
class ImageMirrorBox extends Box {

    public int axis;

    /**
     * Creates an instance of image mirror box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ImageMirrorBox(BitStream bits, long len) {
        super(0x696D6972 /* 'imir' */, len);
        bits.skipBits(7);
        axis = bits.readBits(1);
    }
}
