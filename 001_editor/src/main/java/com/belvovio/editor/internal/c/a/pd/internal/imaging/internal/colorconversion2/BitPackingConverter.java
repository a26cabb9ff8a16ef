/*
 * Repacks lines of source pixels into a denser bit layout. Each source byte is looked up in
 * packTable, the result is shifted, and it is ORed into an accumulator. A destination byte is
 * written once numBitsToPack source bytes have been merged into it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class BitPackingConverter extends BitPacker {

    /**
     * This is instance state. Unless the end-of-line flush runs and clears it, a partly filled
     * byte carries over from one line into the next.
     */
    private byte accumulator;

    @Override
    protected void packBits(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber, byte[] outData,
            int dstOffset, int bytesPerLine) {
        int lastPixel = startX + pixelCount * sourceBitsPerPixel - 1;
        int inputBytesPerLine = lastPixel / 8 - startX / 8 + 1;
        // This is the ratio of source to destination bit depth. For example, 8-bit packed to 1-bit
        // gives 8 source bytes per output byte, each shifted by bitshift * 1.
        int numBitsToPack = sourceBitsPerPixel / destinationBitsPerPixel;
        int destBytePerLine = numBitsToPack * 8;
        int shift = 8 / numBitsToPack;
        // Picks which source byte of its destination group startX falls in, so the first merge
        // lands at the right bit position.
        int firstShift = startX % destBytePerLine / 8;
        // True when this span's last input byte is also the byte that holds the clip rectangle's
        // right edge.
        boolean trimRemaining = lastPixel / 8 == (clipRectangle.getRight() * sourceBitsPerPixel - 1) / 8;
        for (int i = 0; i < lineNumber; i++) {
            int inIdx = srcOffset + sourceLineSize * i;
            int outIdx = dstOffset + bytesPerLine * i;
            int bitshift = firstShift;
            for (int k = 0; k < inputBytesPerLine; k++) {
                byte grayIndex = inData[inIdx++]; // next byte of grays

                // Look up the packed form of the source byte
                int idx = grayIndex & 0xff;
                int bts = packTable[idx] & 0xff;
                byte acc = (byte) (bts >> (bitshift * shift));
                accumulator |= acc;

                // Move to next shift
                bitshift++;

                if (bitshift == numBitsToPack) {
                    bitshift = 0;
                    outData[outIdx++] = accumulator;
                    accumulator = 0;
                }
            }
            // Writes out the partly filled byte at the clip edge, because no further source bytes
            // will complete it.
            if (trimRemaining && bitshift > 0) // trailing bits must be aligned
            {
                outData[outIdx] = accumulator;
                accumulator = 0;
            }
        }
    }
}
