package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

/**
 * Keeps a sequential cursor over the elements of a BufferedImage's data buffer, restricted to the
 * locked rectangle. Reads and writes each advance the cursor by one element, and moveToNextRow
 * skips the elements outside the rectangle. The offset arithmetic assumes numDataElements elements
 * per pixel, with rows exactly the image width long and no padding.
 */
public class LockAwtDataBuffer {

    private int lockX;
    private int lockY;
    private int lockWidth;
    private int lockHeight;
    private BufferedImage srcImage;

    private Raster srcImageRaster;
    private DataBuffer srcImageDataBuffer;
    private int srcDataBufferInd;
    private int srcDataBufferNextRowIndSummand;

    public LockAwtDataBuffer(int lockX, int lockY, int lockWidth, int lockHeight, BufferedImage srcImage) {
        this.lockX = lockX;
        this.lockY = lockY;
        this.lockWidth = lockWidth;
        this.lockHeight = lockHeight;
        this.srcImage = srcImage;

        srcImageRaster = this.srcImage.getRaster();
        srcImageDataBuffer = srcImageRaster.getDataBuffer();
        srcDataBufferInd = calcSrcDataBufferStartInd();
        srcDataBufferNextRowIndSummand = calcSrcDataBufferNextRowIndSummand();
    }

    /**
     * For width 10, lockX=2, lockY=1 and 4 elements per pixel, the cursor starts at (2 + 10) × 4 =
     * 48.
     */
    private int calcSrcDataBufferStartInd() {
        return (lockX + lockY * srcImage.getWidth()) * srcImageRaster.getNumDataElements();
    }

    /**
     * In the same example, a row of 5 pixels covers 20 elements and reaches 68. Adding (10 − 5) ×
     * 4 = 20 gives 88, the start of row 2.
     */
    private int calcSrcDataBufferNextRowIndSummand() {
        return (srcImage.getWidth() - lockWidth) * srcImageRaster.getNumDataElements();
    }

    public void setNextElem(int elem) {
        srcImageDataBuffer.setElem(srcDataBufferInd++, elem);
    }

    public int getNextElem() {
        return srcImageDataBuffer.getElem(srcDataBufferInd++);
    }

    /**
     * This is only correct after exactly lockWidth × numDataElements reads or writes in the
     * current row.
     */
    public void moveToNextRow() {
        srcDataBufferInd += srcDataBufferNextRowIndSummand;
    }
}
