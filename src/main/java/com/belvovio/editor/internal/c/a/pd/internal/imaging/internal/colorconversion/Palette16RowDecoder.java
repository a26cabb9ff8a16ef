/*
 * Looks up 16-bit palette keys and writes each entry's first colour, either as a packed 32-bit
 * ARGB int or widened to 16 bits per channel in a long. The key is read from two bytes in the
 * order chosen at construction. The source offset advances two bytes per pixel in both output
 * modes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Palette16RowDecoder extends PixelStreamBase
{
	private final int[][] palettes;
	private final boolean littleEndian;
	private final boolean wideOutput;

	public Palette16RowDecoder(int bitsPerPixel, int width, int height, int[][] palettes, Rectangle2 bounds, int byteOrder, boolean wideOutput)
	{
		super(bitsPerPixel, width, height, bounds.Clone());
		this.palettes = palettes;
		// 18761 is 0x4949 ("II"), the little-endian byte order mark
		this.littleEndian = byteOrder == 18761;
		this.wideOutput = wideOutput;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[][] palettes = this.palettes;
		boolean littleEndian = this.littleEndian;
		int key;

		if (this.wideOutput)
		{
			long[] dst = TypeHelper.cast(output, long[].class);

			for (int i = 0; i < length; i++)
			{
				if (littleEndian)
				{
					// Little-endian puts the first byte low: bytes 0x34, 0x12 give key 0x1234,
					// while big-endian reads them as 0x3412.
					key = (source.getByteAt(offset) & 0xff) | ((source.getByteAt(offset + 1) & 0xff) << 8);
					key &= 0xffff;
				}
				else
				{
					key = ((source.getByteAt(offset) & 0xff) << 8) | (source.getByteAt(offset + 1) & 0xff);
					key &= 0xffff;
				}

				// Only element 0 of each key's array is read; keys run 0..65535, so palettes must
				// hold an array for every key the data uses.
				int[] palette = palettes[key & 0xffff];
				// Repeating a byte multiplies it by 257, so 0x80 becomes 0x8080 and 0xFF becomes
				// 0xFFFF.
				int a = (palette[0] >> 24) & 0xff;
				int r = (palette[0] >> 16) & 0xff;
				int g = (palette[0] >> 8) & 0xff;
				int b = palette[0] & 0xff;

				// widen each 8-bit channel to 16 bits by repeating the byte
				dst[outPos[0]++] = ((long)((a << 8) | a) << 48)
						| ((long)((r << 8) | r) << 32)
						| ((long)((g << 8) | g) << 16)
						| (long)((b << 8) | b);

				offset += 2;
			}
		}
		else
		{
			int[] dst = TypeHelper.cast(output, int[].class);

			for (int i = 0; i < length; i++)
			{
				if (littleEndian)
				{
					key = (source.getByteAt(offset) & 0xff) | ((source.getByteAt(offset + 1) & 0xff) << 8);
					key &= 0xffff;
				}
				else
				{
					key = ((source.getByteAt(offset) & 0xff) << 8) | (source.getByteAt(offset + 1) & 0xff);
					key &= 0xffff;
				}

				int[] palette = palettes[key & 0xffff];
				dst[outPos[0]++] = palette[0];
				offset += 2;
			}
		}
	}
}
