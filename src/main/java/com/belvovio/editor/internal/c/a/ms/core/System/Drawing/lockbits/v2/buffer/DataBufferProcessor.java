/*
 * Walks the locked rectangle row by row and calls the given processor once per pixel, handing it
 * both the image data buffer cursor and the locked byte buffer. The processor must advance both
 * cursors itself for each pixel. This class only moves both cursors to the next row after each
 * lockWidth calls.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer;

public class DataBufferProcessor {

    private int lockX;
    private int lockY;
    private int lockWidth;
    private int lockHeight;
    private LockAwtDataBuffer srcImageDataBuffer;
    private LockBuffer lockBuffer;

    public DataBufferProcessor(int lockX, int lockY, int lockWidth, int lockHeight,
            LockAwtDataBuffer srcImageDataBuffer, LockBuffer lockBuffer) {
        this.lockX = lockX;
        this.lockY = lockY;
        this.lockWidth = lockWidth;
        this.lockHeight = lockHeight;
        this.srcImageDataBuffer = srcImageDataBuffer;
        this.lockBuffer = lockBuffer;
    }

    /**
     * Calls the processor lockWidth × lockHeight times; if either dimension is zero, nothing runs.
     */
    public void process(PixelProcessor pixelProcessor) {
        for (int j = 0; j < lockHeight; j++) {
            for (int i = 0; i < lockWidth; i++) {
                pixelProcessor.processPixel(srcImageDataBuffer, lockBuffer);
            }
            // Both cursors jump here, so each row's pixel calls must consume exactly one row's
            // worth of elements.
            srcImageDataBuffer.moveToNextRow();
            lockBuffer.moveToNextRow();
        }
    }

    public interface PixelProcessor {
        void processPixel(LockAwtDataBuffer lockAwtDataBuffer, LockBuffer lockBuffer);
    }
}
