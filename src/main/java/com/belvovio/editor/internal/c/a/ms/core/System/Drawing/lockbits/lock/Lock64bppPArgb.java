/*
 * Writes a locked bitmap region as four two-byte components per pixel: blue, green, red and alpha.
 * lockedBufferTail bytes are skipped after each output row. convertRgbsToBytes looks up each
 * colour component together with its alpha in the shared table from JavaImageHelper.getMap8to64p
 * and encodes alpha with the same shift and divide as the non-premultiplied class.
 * convertToBytesWhenPixelFormatIsSame copies four 16-bit source elements per pixel, reading red,
 * green, blue, alpha and writing blue, green, red, alpha.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.DataBuffer;

@Deprecated
public class Lock64bppPArgb extends BaseLock2BytePerColorComponent {
	protected Lock64bppPArgb(Bitmap bitmap, LockParams lockParams) {
		super(bitmap, lockParams);
	}

	@Override
	protected void convertRgbsToBytes(int[] rgb, byte[] bytes) {
		int bytesIdx = 0;
		for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
			for (int xIdx = 0; xIdx < lockWidth; xIdx++) {
				int currColor = rgb[yIdx * lockWidth + xIdx];

				// The alpha taken here is used both as the low part of each table index and for
				// the two alpha bytes written last.
				int a = (currColor >> 24) & 0xff;
				int r = (currColor >> 16) & 0xff;
				int g = (currColor >> 8) & 0xff;
				int b = (currColor) & 0xff;

				// we use predefined map of 8-to-16 bit depth value,
				// indexed by (color << 8) | alpha.

				// blue byte:
				b = JavaImageHelper.getMap8to64p()[(b << 8) + a];

				// The table index runs from 0 to 65535, so the table needs 65536 entries; for b =
				// 0x12 and a = 0x34 the index is 0x1234. The result is written high byte first,
				// unlike the alpha bytes and the direct-copy path.
				bytes[bytesIdx++] = (byte) ((b >> 8) & 0xFF);
				bytes[bytesIdx++] = (byte) (b & 0xFF);

				// green byte:
				g = JavaImageHelper.getMap8to64p()[(g << 8) + a];

				bytes[bytesIdx++] = (byte) ((g >> 8) & 0xFF);
				bytes[bytesIdx++] = (byte) (g & 0xFF);

				// red byte:
				r = JavaImageHelper.getMap8to64p()[(r << 8) + a];

				bytes[bytesIdx++] = (byte) ((r >> 8) & 0xFF);
				bytes[bytesIdx++] = (byte) (r & 0xFF);

				// alpha is scaled by 32 and split into two bytes using 0xFF as divisor
				a = (a & 0xff) << 5;
				// For a = 255 this writes 0x00, 0x20; for a = 0 it writes 0x00, 0x00.
				bytes[bytesIdx++] = (byte) (a % 0xFF);
				bytes[bytesIdx++] = (byte) ((a / 0xFF) & 0xFF);
			}
			bytesIdx += lockedBufferTail;
		}
	}

	@Override
	protected void convertToBytesWhenPixelFormatIsSame(byte[] bytes) {
		// source holds one 16-bit element per channel; each is written low byte first.

		DataBuffer srcBitmapDataBuffer = this.getSrcImageDataBuffer();

		int srcDataIdx = calcSrcDataBufferStartInd();
		int srcDataGap = calcSrcDataBufferNextRowIndSummand();

		int a, r, g, b;
		int bytesIdx = 0;
		for (int yIdx = 0; yIdx < lockHeight; yIdx++) {
			for (int xIdx = 0; xIdx < lockWidth; xIdx++) {
				// Each getElem returns one whole 16-bit channel. Because of this, the shifts below
				// split it directly without any table lookup.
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
			// Skips the source elements between this locked row and the next.
			srcDataIdx += srcDataGap;
			bytesIdx += lockedBufferTail;
		}
	}
}
