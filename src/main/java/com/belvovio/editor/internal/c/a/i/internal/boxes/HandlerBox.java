package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'hdlr': the handler type of the media or metadata, and its name.
 */
public class HandlerBox extends FullBox {

    public long handlerType;
    public String name;

    /**
     * Creates an instance of handler box, reading its header too.
     *
     * @param bits The bits.
     */
    public HandlerBox(BitStream bits) {
        super(bits, 0x68646C72 /* 'hdlr' */);
        bits.readBits(32); // pre_defined
        handlerType = bits.readBits(32) & 0xFFFFFFFFL;
        bits.skipBits(3 * 32); // reserved
        name = bits.readString();
    }
}
