/*
 * Unpacks little-endian 16-bit pixels in two layouts, five bits per channel or five, six and five
 * bits, and writes four bytes per pixel labelled cyan, magenta, yellow and black. Both methods
 * step rows by sourceLineSize and destStride and stretch each field to 0..255. They write pure
 * black and pure white directly and send every other colour through inverted channels. The outputs
 * work out to about the high field, the middle field, the low field and the largest of the three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

class Rgb555ToCmykConverter extends SixteenBitConverter {
	/**
	 * Converts the RGB555 format.
	 *
	 * @param sourceBuffer          The data to convert.
	 * @param sourcePixelOfssset    The pixels offset.
	 * @param sourceScanlineOfssset The scanline offset.
	 * @param width                 The conversion width.
	 * @param height                The conversion height.
	 * @param destinationBuffer     The buffer to put resulting pixels.
	 * @param destPixelOfssset      The resulting pixels offset.
	 * @param destStride            The resulting pixels destStride (in bytes).
	 */
	@Override
	protected void convertPlain(byte[] sourceBuffer, int sourcePixelOfssset, int sourceScanlineOfssset, int width, int height, byte[] destinationBuffer, int destPixelOfssset, int destStride) {
		for (int y = 0; y < height; y++) {
			int srcOffset1 = sourcePixelOfssset + (this.sourceLineSize * y);
			int dstOffset1 = (destStride * y) + destPixelOfssset;
			// ofs moves two source bytes per pixel while the destination cursor moves four, so a
			// destination row needs at least width times four bytes.
			for (int x = 0, ofs = 0; x < width; x++, ofs += 2) {
				// The first byte is the low half; for example, bytes 0xFF then 0x7F give 0x7FFF,
				// with 31 in each five-bit field.
				int pixel = (sourceBuffer[srcOffset1 + ofs] & 0xFF)
						| ((sourceBuffer[srcOffset1 + ofs + 1] & 0xFF) << 8);

				// The factor is 255/31, which stretches a five-bit field to 0..255; a field of 16
				// gives about 131.6, and a field of 31 about 255, before the 0.5 is added.
				byte b = TypeHelper.toByte((8.225806451612904 * ((pixel & 0x7c00) >> 10)) + 0.5);
				byte g = TypeHelper.toByte((8.225806451612904 * ((pixel & 0x3e0) >> 5)) + 0.5);
				byte r = TypeHelper.toByte((8.225806451612904 * ((pixel & 0x1f)) + 0.5));

				// Black is handled on its own because all inverted channels would be 1, so k would
				// be 1 and the divisions below would divide by zero.
				if ((b & 0xFF) == 0 && (g & 0xFF) == 0 && (r & 0xFF) == 0) {
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
				} else if ((b & 0xFF) == 255 && (g & 0xFF) == 255 && (r & 0xFF) == 255) {
					// The general formula would give the same four 255s here, since k is 0.
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
				} else {
					double computedBlue = 1 - ((b & 0xFF) / 255.0);
					double computedGreen = 1 - ((g & 0xFF) / 255.0);
					double computedRed = 1 - ((r & 0xFF) / 255.0);

					// c comes from computedBlue and y2 from computedRed, so cyan follows the field
					// in bits 10 to 14 and yellow the field in bits 0 to 4.
					double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1, computedBlue), computedGreen), computedRed);
					double c = (computedBlue - k) / (1 - k);
					double m2 = (computedGreen - k) / (1 - k);
					double y2 = (computedRed - k) / (1 - k);

					// Because (1 - c) * (1 - k) simplifies to 1 - computedBlue, newCyan is about
					// the unpacked b value, and newBlack is about the largest of the three
					// unpacked values.
					byte newCyan = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - c) * (1.0 - k))));
					byte newMagentaColour = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - m2) * (1.0 - k))));
					byte newYellow = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - y2) * (1.0 - k))));
					byte newBlack = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - k))));

					destinationBuffer[dstOffset1++] = newCyan;
					destinationBuffer[dstOffset1++] = newMagentaColour;
					destinationBuffer[dstOffset1++] = newYellow;
					destinationBuffer[dstOffset1++] = newBlack;
				}
			}
		}
	}

	/**
	 * Converts the RGB565 format.
	 *
	 * @param sourceBuffer          The data to convert.
	 * @param sourcePixelOfssset    The pixels offset.
	 * @param sourceScanlineOfssset The scanline offset.
	 * @param width                 The conversion width.
	 * @param height                The conversion height.
	 * @param destinationBuffer     The buffer to put resulting pixels.
	 * @param destPixelOfssset      The resulting pixels offset.
	 * @param destStride            The resulting pixels destStride (in bytes).
	 */
	@Override
	protected void convertRgb565(byte[] sourceBuffer, int sourcePixelOfssset, int sourceScanlineOfssset, int width, int height, byte[] destinationBuffer, int destPixelOfssset, int destStride) {
		// Follows the same steps as convertPlain except for the field layout: five bits at 11 to
		// 15, six at 5 to 10 and five at 0 to 4.
		for (int y = 0; y < height; y++) {
			int srcOffset1 = sourcePixelOfssset + (this.sourceLineSize * y);
			int dstOffset1 = (destStride * y) + destPixelOfssset;
			for (int x = 0, ofs = 0; x < width; x++, ofs += 2) {
				int pixel = (sourceBuffer[srcOffset1 + ofs] & 0xFF)
						| ((sourceBuffer[srcOffset1 + ofs + 1] & 0xFF) << 8);

				byte b = TypeHelper.toByte((8.225806451612904 * ((pixel & 0xf800) >> 11)) + 0.5);
				// The six-bit field is scaled by 255/63, so 63 reaches about 255 and 32 gives
				// about 129.5 before the 0.5 is added.
				byte g = TypeHelper.toByte((4.0476190476190474 * ((pixel & 0x7e0) >> 5)) + 0.5);
				byte r = TypeHelper.toByte((8.225806451612904 * ((pixel & 0x1f)) + 0.5));

				// This is the same divide-by-zero guard as in convertPlain; a pixel of 0x0000
				// lands here.
				if ((b & 0xFF) == 0 && (g & 0xFF) == 0 && (r & 0xFF) == 0) {
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
				} else if ((b & 0xFF) == 255 && (g & 0xFF) == 255 && (r & 0xFF) == 255) {
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
				} else {
					double computedBlue = 1 - ((b & 0xFF) / 255.0);
					double computedGreen = 1 - ((g & 0xFF) / 255.0);
					double computedRed = 1 - ((r & 0xFF) / 255.0);

					double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1, computedBlue), computedGreen), computedRed);
					double c = (computedBlue - k) / (1 - k);
					double m2 = (computedGreen - k) / (1 - k);
					double y2 = (computedRed - k) / (1 - k);

					byte newCyan = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - c) * (1.0 - k))));
					byte newMagentaColour = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - m2) * (1.0 - k))));
					byte newYellow = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - y2) * (1.0 - k))));
					byte newBlack = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - k))));

					destinationBuffer[dstOffset1++] = newCyan;
					destinationBuffer[dstOffset1++] = newMagentaColour;
					destinationBuffer[dstOffset1++] = newYellow;
					destinationBuffer[dstOffset1++] = newBlack;
				}
			}
		}
	}
}
