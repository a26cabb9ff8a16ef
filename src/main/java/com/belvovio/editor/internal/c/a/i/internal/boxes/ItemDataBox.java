package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'idat': the data of the items stored in the metadata box.
 */
public class ItemDataBox extends Box {

    public byte[] data;

    /**
     * Creates an instance of item data box.
     *
     * @param bits  The bits.
     * @param len   The length.
     * @param start The box start position, in bits.
     */
    public ItemDataBox(BitStream bits, long len, long start) {
        super(0x69646174 /* 'idat' */, len);
        data = new byte[(int) ((start + len * 8 - bits.getPosition()) / 8)];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) bits.readBits(8);
        }
    }
}
