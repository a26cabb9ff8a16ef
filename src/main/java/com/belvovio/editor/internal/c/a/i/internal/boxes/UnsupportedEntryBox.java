package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * An unsupported entry box.
 */
class UnsupportedEntryBox extends Box {

    /**
     * Creates an instance of unsupported entry box.
     *
     * @param bits The bits.
     */
    public UnsupportedEntryBox(BitStream bits) {
        super(bits, 0x73696E66 /* 'sinf' */);
        throw new NotImplementedException();
    }
}
