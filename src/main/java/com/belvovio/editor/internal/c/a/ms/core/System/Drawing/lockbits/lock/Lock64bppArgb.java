/*
 * Writes a locked bitmap region as blue, green, red and alpha components, and skips
 * lockedBufferTail bytes after each output row. convertRgbsToBytes widens colour components from
 * packed ints through the inherited to64Bytes and encodes alpha arithmetically.
 * convertToBytesWhenPixelFormatIsSame copies four 16-bit source elements per pixel.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.DataBuffer;

@Deprecated
public class Lock64bppArgb extends BaseLock2BytePerColorComponent {
	protected Lock64bppArgb(Bitmap bitmap, LockParams lockParams) {
		super(bitmap, lockParams);
	}

	@Override
	protected void convertRgbsToBytes(int[] rgb, byte[] bytes) {
		int bytesIdx = 0;
		for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
			for (int xIdx = 0; xIdx < lockWidth; xIdx++) {
				int currColor = rgb[yIdx * lockWidth + xIdx];

				int a = (currColor >> 24) & 0xff;
				int r = (currColor >> 16) & 0xff;
				int g = (currColor >> 8) & 0xff;
				int b = (currColor) & 0xff;

				// Colour bytes are written blue, green, then red, and the two alpha bytes follow
				// them.
				for (byte bb : to64Bytes((byte) b)) {
					bytes[bytesIdx++] = bb;
				}

				for (byte bb : to64Bytes((byte) g)) {
					bytes[bytesIdx++] = bb;
				}

				for (byte bb : to64Bytes((byte) r)) {
					bytes[bytesIdx++] = bb;
				}

				// alpha is scaled by 32 and split into two bytes using 0xFF as divisor
				a = (a & 0xff) << 5;
				// For a = 255 the shift gives 8160, giving 0x00 then 0x20 (8160 % 255 = 0, 8160 /
				// 255 = 32). For a = 128 it gives 4096, giving 16 then 16.
				bytes[bytesIdx++] = (byte) (a % 0xFF);
				bytes[bytesIdx++] = (byte) ((a / 0xFF) & 0xFF);
			}
			bytesIdx += lockedBufferTail;
		}
	}

	@Override
	protected void convertToBytesWhenPixelFormatIsSame(byte[] bytes) {
		// source holds one 16-bit element per channel; each is written low byte first

		DataBuffer srcBitmapDataBuffer = this.getSrcImageDataBuffer();

		int srcDataIdx = calcSrcDataBufferStartInd();
		int srcDataGap = calcSrcDataBufferNextRowIndSummand();

		int a, r, g, b;
		int bytesIdx = 0;
		for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
			for (int xIdx = 0; xIdx < lockWidth; xIdx++) {
				// The source order is red, green, blue, alpha, but the output order is blue,
				// green, red, alpha, so the reads and writes are not in the same order.
				r = srcBitmapDataBuffer.getElem(srcDataIdx++);
				g = srcBitmapDataBuffer.getElem(srcDataIdx++);
				b = srcBitmapDataBuffer.getElem(srcDataIdx++);
				a = srcBitmapDataBuffer.getElem(srcDataIdx++);

				bytes[bytesIdx++] = (byte) (b & 0xFF);
				bytes[bytesIdx++] = (byte) ((b >> 8) & 0xFF);

				bytes[bytesIdx++] = (byte) (g & 0xFF);
				bytes[bytesIdx++] = (byte) ((g >> 8) & 0xFF);

				bytes[bytesIdx++] = (byte) (r & 0xFF);
				bytes[bytesIdx++] = (byte) ((r >> 8) & 0xFF);

				bytes[bytesIdx++] = (byte) (a & 0xFF);
				bytes[bytesIdx++] = (byte) ((a >> 8) & 0xFF);
			}
			// Moves past the source elements between the end of this locked row and the start of
			// the next.
			srcDataIdx += srcDataGap;
			bytesIdx += lockedBufferTail;
		}
	}
}
