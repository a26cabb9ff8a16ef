/*
 * Acts as a sequential byte cursor over the locked byte array. Each pack or unpack moves one byte,
 * and moveToNextRow skips the lockBufferTail padding bytes at the end of each row. Subclasses
 * reuse the cursor for sub-byte pixel sizes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer;

public class LockBuffer {

    protected int lockWidth;
    protected int lockBufferTail;
    protected byte[] dstLockedBytes;
    protected int lockBufferInd;

    public LockBuffer(int lockWidth, int lockBufferTail, byte[] dstLockedBytes) {
        this.lockWidth = lockWidth;
        this.lockBufferTail = lockBufferTail;
        this.dstLockedBytes = dstLockedBytes;
    }

    public void packNextPixel(byte pixelComponent) {
        dstLockedBytes[lockBufferInd++] = pixelComponent;
    }

    public byte unpackNextPixel() {
        return dstLockedBytes[lockBufferInd++];
    }

    public void moveToNextRow() {
        lockBufferInd += lockBufferTail;
    }
}
