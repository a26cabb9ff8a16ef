package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box whose header goes on with a version and 24 bits of flags.
 */
public class FullBox extends Box {

    public byte version;
    public int flags;

    /**
     * Creates an instance of full box whose size and type were already read.
     *
     * @param bits The bits.
     * @param type The type.
     * @param size The size.
     */
    public FullBox(BitStream bits, long type, long size) {
        super(type, size);
        this.version = (byte) bits.readBits(8);
        this.flags = bits.readBits(24);
    }

    /**
     * Creates an instance of full box, reading its whole header.
     *
     * @param bits         The bits.
     * @param markerNeeded The marker needed.
     */
    public FullBox(BitStream bits, long markerNeeded) {
        super(bits, markerNeeded);
        this.version = (byte) bits.readBits(8);
        this.flags = bits.readBits(24);
    }
}
