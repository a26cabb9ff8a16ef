/*
 * Turns a locked rectangle of a bitmap into a byte array of four bytes per pixel: blue, green,
 * red, then the top byte of each packed value. After each output row, lockedBufferTail bytes are
 * skipped. convertRgbsToBytes unpacks a row-major int array of packed colours.
 * convertToBytesWhenPixelFormatIsSame instead reads the source DataBuffer directly, starting at
 * the index and row gap that the base class computes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.DataBuffer;

@Deprecated
public class Lock32bppRgb extends BitsLocker {
	public Lock32bppRgb(Bitmap bitmap, LockParams lockParams) {
		super(bitmap, lockParams);
	}

	/**
	 * Each packed int becomes four output bytes. For 0x80FF4020 the bytes are 0x20, 0x40, 0xFF,
	 * 0x80.
	 */
	@Override
	protected void convertRgbsToBytes(int[] rgb, byte[] bytes) {
		int bytesIdx = 0;
		for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
			for (int xIdx = 0; xIdx < lockWidth; xIdx++) {
				// rgb has no row padding, so pixel (x, y) is at y*lockWidth + x. With lockWidth
				// 10, pixel (3, 2) is index 23.
				int currColor = rgb[yIdx * lockWidth + xIdx];

				byte a = (byte) ((currColor >> 24) & 0xff);
				byte r = (byte) ((currColor >> 16) & 0xff);
				byte g = (byte) ((currColor >> 8) & 0xff);
				byte b = (byte) (currColor & 0xff);
                // Memory order of the color components: blue, green, red, then the fourth byte.
				bytes[bytesIdx++] = b;
				bytes[bytesIdx++] = g;
				bytes[bytesIdx++] = r;
				bytes[bytesIdx++] = a;
			}
			// Each output row is lockWidth*4 + lockedBufferTail bytes long. With lockWidth 3 and a
			// tail of 4, rows start at bytes 0, 16 and 32.
			bytesIdx += lockedBufferTail;
		}
	}

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] bytes) {
        DataBuffer srcBitmapDataBuffer = this.getSrcImageDataBuffer();
        // A byte buffer holds each pixel as four separate elements, while other buffer types hold
        // it as one packed element. The type is checked once, and the flag picks the branch for
        // every pixel.
        boolean dataElemIsByte = srcBitmapDataBuffer.getDataType() == DataBuffer.TYPE_BYTE;

        int srcDataIdx = calcSrcDataBufferStartInd();
        int srcDataGap = calcSrcDataBufferNextRowIndSummand();

        byte a, r, g, b;
        int bytesIdx = 0;
        for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
            for (int xIdx = 0; xIdx < lockWidth; xIdx++) {

                if (dataElemIsByte) {
                    // dataElem is 8bit: each pixel is stored as four elements, the fourth byte first.
                    a = (byte) srcBitmapDataBuffer.getElem(srcDataIdx++);
                    b = (byte) srcBitmapDataBuffer.getElem(srcDataIdx++);
                    g = (byte) srcBitmapDataBuffer.getElem(srcDataIdx++);
                    r = (byte) srcBitmapDataBuffer.getElem(srcDataIdx++);
                } else {
                    // dataElem is int with 4 chunks
                    // for colors' aShift, rSHift, gSHift and bSHift.
                    int argb = srcBitmapDataBuffer.getElem(srcDataIdx++);
                    a = (byte) ((argb >> 24) & 0xff);
                    r = (byte) ((argb >> 16) & 0xff);
                    g = (byte) ((argb >> 8) & 0xff);
                    b = (byte) (argb & 0xff);
                }
				// Memory format is B, G, R + fourth byte.
                bytes[bytesIdx++] = b;
                bytes[bytesIdx++] = g;
                bytes[bytesIdx++] = r;
                bytes[bytesIdx++] = a;

            }
            // Moves past the source elements between the end of this locked row and the start of
            // the next.
            srcDataIdx += srcDataGap;
            bytesIdx += lockedBufferTail;
        }
    }
}
