/*
 * Parses a 'pixi' full box. The FullBox constructor consumes the header first, then one 8-bit
 * channel count is read, followed by one 8-bit value per channel, in order. toString lists those
 * values after the box type.
 */
package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * A channel bits box.
 */
class ChannelBitsBox extends FullBox {

    public byte channelCount;
    public byte[] channelBits;

    /**
     * Creates an instance of channel bits box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ChannelBitsBox(BitStream bits, long len) {
        super(bits, 0x70697869 /* 'pixi' */, len);
        channelCount = (byte) bits.readBits(8);
        // Masking reads the count as unsigned, so a stored 0xFF makes 255 entries instead of a
        // negative array size.
        channelBits = new byte[channelCount & 0xFF];
        for (int i = 0; i < (channelCount & 0xFF); i++) {
            channelBits[i] = (byte) bits.readBits(8);
        }
    }

    @Override
    public final String toString() {
        StringWriter sb = new StringWriter();
        String delim = " ";

        for (byte b : channelBits) {
            sb.write(delim);
            // Each byte is masked to 0..255 before writing, so values above 127 are not written as
            // negative.
            sb.write(b & 0xff);
        }

        return StringFormatter.format("{0} ch: {1} bits: {2}",
                new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.channelCount, sb});
    }
}
