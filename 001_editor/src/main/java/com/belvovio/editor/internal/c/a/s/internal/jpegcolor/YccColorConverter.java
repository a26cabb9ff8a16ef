/*
 * Converts packed ARGB pixels into Y, Cb and Cr bytes, three per pixel. It uses a shared 16.16
 * fixed-point table that is built once when the class loads.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.s.internal.codec.ImageCodec2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;

public class YccColorConverter extends ImageCodec2 {
	protected static final int[] yccTable = buildYccTable();

	public YccColorConverter(RawRowSink decoder) {
		this.decoder = decoder;
		this.imageSource = PixelFormat2.getYCbCr();;
	}

	private static int[] buildYccTable() {
		double R_Y = 0.299;
		double G_Y = 0.587;
		double B_Y = 0.114;

		double R_Cb = 0.16873589164785552;
		double G_Cb = 0.3312641083521444;
		double B_Cb = 0.50000000000000000;

		double R_Cr = 0.5;
		double G_Cr = 0.41868758915834514;
		double B_Cr = 0.081312410841654780;

		// The table has nine 256-entry blocks: Y weights at 0, 256 and 512, Cr weights at 768,
		// 1024 and 1280, and Cb weights at 1536, 1792 and 2048. The 128 << 16 offset is added in
		// the last block of each chroma sum.
		int[] table = new int[256 * 3 * 3];

		for (int i = 0; i < 256; i++) {
			table[i + 0] = (i) * toFixedPoint(R_Y);
			table[i + 256] = (i) * toFixedPoint(G_Y);
			table[i + 512] = (i) * toFixedPoint(B_Y);
			table[i + 1536] = -toFixedPoint(R_Cb) * i;
			table[i + 1792] = -toFixedPoint(G_Cb) * i;
			table[i + 2048] = toFixedPoint(B_Cb) * i + (128 << 16);
			table[i + 768] = toFixedPoint(R_Cr) * i;
			table[i + 1024] = -toFixedPoint(G_Cr) * i;
			table[i + 1280] = -toFixedPoint(B_Cr) * i + (128 << 16);
		}

		return table;
	}

	private static int toFixedPoint(double i) {
		double scale = 1 << 16;
		return TypeHelper.<Integer>toInt((i * scale + 0.5), 14);
	}

	@Override
	protected byte[] convertPixels(int[] argb) {
		byte[] res = new byte[argb.length * 3];
		int idx = 0;
		int[] table = yccTable;

		for (int i = 0; i < argb.length; i++) {
			int rgb = argb[i];
			int r = (byte) ((rgb >> 16) & 0xFF) & 0xFF;
			int g = (byte) ((rgb >> 8) & 0xFF) & 0xFF;
			int b = (byte) ((rgb) & 0xFF) & 0xFF;

			// The sums are shifted by 16 with no rounding term, so the arithmetic shift floors
			// each result.
			int y = ((table[r + 0]) + (table[g + 256]) + (table[b + 512]))
					>> 16;
			int cb = ((table[r + 1536]) + (table[g + 1792]) + (table[b + 2048]))
					>> 16;
			int cr = ((table[r + 768]) + (table[g + 1024]) + (table[b + 1280]))
					>> 16;

			// Example: pure red (255, 0, 0) gives a Cb of about 128 - 43 = 84.97, floored to 84,
			// and a Cr of about 255.5, floored to 255. The clamps keep every result within 0 to
			// 255.
			if (y < 0)
				y = 0;
			else if (y > 255)
				y = 255;
			if (cb < 0)
				cb = 0;
			else if (cb > 255)
				cb = 255;
			if (cr < 0)
				cr = 0;
			else if (cr > 255)
				cr = 255;

			res[idx++] = (byte) y;
			res[idx++] = (byte) cb;
			res[idx++] = (byte) cr;
		}

		return res;
	}
}
