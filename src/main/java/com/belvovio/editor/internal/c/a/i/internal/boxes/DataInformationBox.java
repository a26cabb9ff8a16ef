package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'dinf': holds the data reference box that says where the media data stand.
 */
class DataInformationBox extends Box {

    public Box dataReference;

    /**
     * Creates an instance of data information box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public DataInformationBox(BitStream bits, long len) {
        super(0x64696E66 /* 'dinf' */, len);
        if (len > 8) {
            dataReference = Box.read(bits);
        }
    }
}
