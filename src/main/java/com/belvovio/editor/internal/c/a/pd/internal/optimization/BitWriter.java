/*
 * Packs bits into bytes with the first bit at the highest position, and writes a byte out after
 * eight bits or on flush; for example, the bits 1, 0, 1 followed by flush give 0xA0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.optimization;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class BitWriter {
    private Stream stream;
    private byte buffer, bitCount = 0;

    public BitWriter(Stream baseStream) {
        stream = baseStream;
    }

    /**
     * Pads a partly filled byte with zero low bits; when no bits are pending it writes nothing.
     */
    public final void flush() {
        if ((bitCount & 0xff) != 0) {
            stream.writeByte(buffer);
            buffer = 0;
            bitCount = 0;
        }
    }

    public final void writeBit(byte bit) {
        // bitCount selects the position, so bit 0 goes to mask 0x80 and bit 7 to mask 0x01.
        buffer |= ((bit & 0xFF & 1) << (7 - (bitCount & 0xFF)));

        bitCount++;
        if ((bitCount & 0xff) == 8) {
            flush();
        }
    }
}
