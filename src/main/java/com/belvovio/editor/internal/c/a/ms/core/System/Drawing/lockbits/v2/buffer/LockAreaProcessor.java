/*
 * Walks the locked rectangle and gives the processor each pixel's coordinates twice: relative to
 * the lock area and offset by lockX and lockY into the source image. Only the locked buffer is a
 * cursor here, and it is moved to the next row after each lockWidth pixels.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer;

public class LockAreaProcessor {

    private int lockX;
    private int lockY;
    private int lockWidth;
    private int lockHeight;
    private LockBuffer lockBuffer;

    public LockAreaProcessor(int lockX, int lockY, int lockWidth, int lockHeight, LockBuffer lockBuffer) {
        this.lockX = lockX;
        this.lockY = lockY;
        this.lockWidth = lockWidth;
        this.lockHeight = lockHeight;
        this.lockBuffer = lockBuffer;
    }

    public void process(PixelProcessor pixelProcessor) {
        for (int j = 0; j < lockHeight; j++) {
            for (int i = 0; i < lockWidth; i++) {
                // For lockX=4 and lockY=2, the pixel at i=1, j=0 is reported as (1,0) locally and
                // (5,2) in the source.
                pixelProcessor.processPixel(
                        i,
                        j,
                        i + lockX,
                        j + lockY,
                        lockBuffer);
            }
            lockBuffer.moveToNextRow();
        }
    }

    public interface PixelProcessor {
        void processPixel(int lockedSrcX, int lockedSrcY, int srcX, int srcY, LockBuffer lockBuffer);
    }
}
