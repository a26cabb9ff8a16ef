/*
 * Packs and unpacks 4-bit pixels two per byte, high nibble first. The isFirstHalf flag tracks
 * which nibble comes next and is reset at each row start.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer;

public class LockBuffer4bpp extends LockBuffer {

    private boolean isFirstHalf;

    public LockBuffer4bpp(int lockWidth, int lockBufferTail, byte[] dstLockedBytes) {
        super(lockWidth, lockBufferTail, dstLockedBytes);
        isFirstHalf = true;
    }

    @Override
    public void packNextPixel(byte pixelComponent) {
        if (isFirstHalf) {
            // The first nibble assigns the whole byte, which clears the low half before the second
            // pixel is ORed in.
            dstLockedBytes[lockBufferInd] = (byte) ((pixelComponent & 0b0000_1111) << 4);
        } else {
            dstLockedBytes[lockBufferInd] |= pixelComponent & 0b0000_1111;
            lockBufferInd++;
        }
        isFirstHalf = !isFirstHalf;
    }

    @Override
    public byte unpackNextPixel() {
        byte u8byte = dstLockedBytes[lockBufferInd];
        byte pixelByte;
        if (isFirstHalf) {
            pixelByte = (byte) ((u8byte >> 4 & 0b0000_1111));
        } else {
            pixelByte = (byte) ((u8byte) & 0b0000_1111);
            lockBufferInd++;
        }
        isFirstHalf = !isFirstHalf;
        return pixelByte;
    }

    @Override
    public void moveToNextRow() {
        // An odd width leaves the cursor on a half-used byte. For lockWidth 3, after three pixels
        // the index has moved 1 byte with the high nibble of the second byte written, so +1 passes
        // it.
        if (!isFirstHalf) {
            lockBufferInd += lockBufferTail + 1;
        } else {
            lockBufferInd += lockBufferTail;
        }
        isFirstHalf = true;
    }
}
