package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * An unsupported box.
 */
class UnsupportedBox extends FullBox {

    /**
     * Creates an instance of unsupported box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public UnsupportedBox(BitStream bits, long len) {
        super(bits, 0x6F696E66 /* 'oinf' */, len);
        throw new NotImplementedException();
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0} OMMITED", new Object[]{BoxExtension.toString(BoxExtension.class, this.type)});
    }
}
