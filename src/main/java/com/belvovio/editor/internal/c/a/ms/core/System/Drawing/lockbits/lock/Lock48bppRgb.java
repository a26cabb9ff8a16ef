/*
 * Writes a locked bitmap region as blue, green and red components with no alpha, and skips
 * lockedBufferTail bytes after each output row. convertRgbsToBytes widens the 8-bit components of
 * packed ints through the inherited to64Bytes. convertToBytesWhenPixelFormatIsSame copies three
 * source elements per pixel, each as two bytes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.DataBuffer;

@Deprecated
public class Lock48bppRgb extends BaseLock2BytePerColorComponent {
	public Lock48bppRgb(Bitmap bitmap, LockParams lockParams) {
		super(bitmap, lockParams);
	}

	@Override
	protected void convertRgbsToBytes(int[] rgb, byte[] bytes) {
		int bytesIdx = 0;
		for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
			for (int xIdx = 0; xIdx < lockWidth; xIdx++) {
				int currColor = rgb[yIdx * lockWidth + xIdx];

				// Bits 24 to 31 of currColor are never read, so any alpha in the packed value is
				// dropped.
				int r = (currColor >> 16) & 0xff;
				int g = (currColor >> 8) & 0xff;
				int b = (currColor) & 0xff;

				// The bytes from to64Bytes are written in the order returned, blue first and then
				// green and red, the same component order as the direct-copy path.
				for (byte bb : to64Bytes((byte) b)) {
					bytes[bytesIdx++] = bb;
				}

				for (byte bb : to64Bytes((byte) g)) {
					bytes[bytesIdx++] = bb;
				}

				for (byte bb : to64Bytes((byte) r)) {
					bytes[bytesIdx++] = bb;
				}
			}
			bytesIdx += lockedBufferTail;
		}
	}

	@Override
	protected void convertToBytesWhenPixelFormatIsSame(byte[] bytes) {
		DataBuffer srcBitmapDataBuffer = this.getSrcImageDataBuffer();

		int srcDataIdx = calcSrcDataBufferStartInd();
		int srcDataGap = calcSrcDataBufferNextRowIndSummand();

        int r, g, b;
		int bytesIdx = 0;
		for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
			for (int xIdx = 0; xIdx < lockWidth; xIdx++) {
                // The source holds three consecutive elements per pixel in blue, green, red order.
                // Each element is written low byte first, so 0x1234 becomes 0x34, 0x12.
                b = srcBitmapDataBuffer.getElem(srcDataIdx++);
                g = srcBitmapDataBuffer.getElem(srcDataIdx++);
                r = srcBitmapDataBuffer.getElem(srcDataIdx++);

                bytes[bytesIdx++] = (byte) (b & 0xFF);
                bytes[bytesIdx++] = (byte) ((b >> 8) & 0xFF);

                bytes[bytesIdx++] = (byte) (g & 0xFF);
                bytes[bytesIdx++] = (byte) ((g >> 8) & 0xFF);

                bytes[bytesIdx++] = (byte) (r & 0xFF);
                bytes[bytesIdx++] = (byte) ((r >> 8) & 0xFF);
			}
			// Skips the source elements between this locked row and the next, as computed by the
			// base class.
			srcDataIdx += srcDataGap;
			bytesIdx += lockedBufferTail;
		}
	}
}
