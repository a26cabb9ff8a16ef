package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A description box.
 */
class DescriptionBox extends FullBox {

    public List<String> descriptions = new List<String>();

    /**
     * Creates an instance of description box.
     *
     * @param bits  The bits.
     * @param len   The length.
     * @param start The box start position, in bits.
     */
    public DescriptionBox(BitStream bits, long len, long start) {
        super(bits, 0x75646573 /* 'udes' */, len);

        while (bits.getPosition() < start + len * 8) {
            descriptions.addItem(bits.readString());
        }
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0} description:\n{1}",
                new Object[]{BoxExtension.toString(BoxExtension.class, this.type), StringFormatter.join("\n", (String[]) descriptions.toArray(new String[0]))});
    }
}
