package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * Premultiplied counterpart of AlphaPixelWriter (format 1851406, 64 bpp PARGB): blue, green and
 * red are each premultiplied by alpha through the 8-to-64-bit premultiplied table, followed by
 * the two alpha bytes as in AlphaPixelWriter.
 */
public class PixelWriterD extends Cmyk16Writer {

	public PixelWriterD(Bitmap2 image, LockedRegion area) {
		super(image, area);
	}

	protected void writePixel(int pixel, PixelStream stream) {
		int a = (pixel >> 24) & 0xFF;
		int r = (pixel >> 16) & 0xFF;
		int g = (pixel >> 8) & 0xFF;
		int b = pixel & 0xFF;

		writePremultiplied(stream, b, a);
		writePremultiplied(stream, g, a);
		writePremultiplied(stream, r, a);

		int alpha = a << 5;

		stream.writeByte((byte) (alpha % 255));
		stream.writeByte((byte) ((alpha / 255) & 0xFF));
	}

	/**
	 * The table entry holds the 16-bit value with its bytes swapped, so writing it high byte first
	 * leaves the value low byte first in the stream.
	 */
	private static void writePremultiplied(PixelStream stream, int component, int alpha) {
		int value = JavaImageHelper.getMap8to64p()[(component << 8 | alpha) & 0xFFFF];
		stream.writeByte((byte) ((value >> 8) & 0xFF));
		stream.writeByte((byte) (value & 0xFF));
	}
}
