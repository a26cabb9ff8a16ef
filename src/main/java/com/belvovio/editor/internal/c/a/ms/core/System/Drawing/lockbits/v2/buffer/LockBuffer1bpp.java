/*
 * Packs and unpacks 1-bit pixels, most significant bit first. When a row ends partway through a
 * byte, the rest of that byte is skipped.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer;

public class LockBuffer1bpp extends LockBuffer {

    private int shiftBit;

    public LockBuffer1bpp(int lockWidth, int lockBufferTail, byte[] dstLockedBytes) {
        super(lockWidth, lockBufferTail, dstLockedBytes);
        shiftBit = 7;
    }

    @Override
    public void packNextPixel(byte pixelComponent) {
        // The bit is ORed in, so the target byte's bits must start at zero. Only 0 or 1 should be
        // passed, or higher bits spill into neighboring pixels.
        dstLockedBytes[lockBufferInd] |= pixelComponent << shiftBit;
        shiftBit--;
        if (shiftBit == -1) {
            shiftBit = 7;
            lockBufferInd++;
        }
    }

    @Override
    public byte unpackNextPixel() {
        // The sign extension from >> is harmless because only the lowest bit is kept.
        byte pixelComponent = (byte) ((dstLockedBytes[lockBufferInd] >> shiftBit) & 0b0000_0001);
        shiftBit--;
        if (shiftBit == -1) {
            shiftBit = 7;
            lockBufferInd++;
        }
        return pixelComponent;
    }

    @Override
    public void moveToNextRow() {
        shiftBit = 7;
        // If the width is not a multiple of 8, the last byte of the row is only partly used and
        // was not yet passed. For lockWidth 10, the index has moved 1 byte with shiftBit at 5, so
        // the extra +1 steps past that byte before the tail.
        if (lockWidth % 8 == 0) {
            lockBufferInd += lockBufferTail;
        } else {
            lockBufferInd += lockBufferTail + 1;
        }
    }
}
