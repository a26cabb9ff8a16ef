/*
 * Writes one ARGB pixel as three channel groups, blue then green then red, each expanded through
 * the inherited expandByte, followed by two bytes derived from alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

public class AlphaPixelWriter extends Cmyk16Writer {

	public AlphaPixelWriter(Bitmap2 image, LockedRegion area) {
		super(image, area);
	}

	protected void writePixel(int pixel, PixelStream stream) {
		byte a = (byte) ((pixel >> 24) & 0xFF);
		byte r = (byte) ((pixel >> 16) & 0xFF);
		byte g = (byte) ((pixel >> 8) & 0xFF);
		byte b = (byte) (pixel & 0xFF);

		writeEncodedByte(stream, b);
		writeEncodedByte(stream, g);
		writeEncodedByte(stream, r);

		// Alpha times 32 is split into its remainder and quotient by 255: a = 128 gives 4096,
		// written as 16 then 16; a = 255 gives 8160, written as 0 then 32.
		int alpha = (a & 0xFF) << 5;

		stream.writeByte((byte) (alpha % 255));
		stream.writeByte((byte) ((alpha / 255) & 0xFF));
	}

	private void writeEncodedByte(PixelStream stream, byte value) {
		byte[] encoded = expandByte(value);

		for (byte encodedPart : encoded) {
			stream.writeByte(encodedPart);
		}
	}
}
