/*
 * Copies a locked 8-bits-per-pixel buffer into the bitmap's image. doUnlock reads one byte per
 * pixel as an unsigned index into a flat int array of lockWidth*lockHeight entries, skipping each
 * row's padding. The same-format path stores these indices unchanged as samples in band 0 of the
 * raster. The other path first maps each index through ColorPalette.Palette256Indexed and writes
 * ARGB values with setRGB. It uses lockWidth as the scan size, so the flat array lines up row by
 * row with the locked rectangle.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

@Deprecated
public class Unlock8bppIndexed extends BitsUnlocker
{
	/**
	 * Fixed table of 16 + 24 + 216 = 256 colours, one for each possible byte value, so every
	 * unsigned index from 0 to 255 has an entry. The standard colours are opaque and the fillers
	 * are fully transparent black. In the cube block, index = 40 + 36*r + 6*g + b, where r, g and
	 * b count steps of 0x33 from 0 to 5. For example, r=1, g=2, b=3 gives 40+36+12+3 = 91, which
	 * holds 0xFF336699.
	 */
	private static final Color[] byteToColorMap = new Color[]
		{
			// 16 standard colors (indices 0 - 15)
			Color.fromArgb(0xFF000000),
			Color.fromArgb(0xFF800000),
			Color.fromArgb(0xFF008000),
			Color.fromArgb(0xFF808000),
			Color.fromArgb(0xFF000080),
			Color.fromArgb(0xFF800080),
			Color.fromArgb(0xFF008080),
			Color.fromArgb(0xFF808080),
			Color.fromArgb(0xFFC0C0C0),
			Color.fromArgb(0xFFFF0000),
			Color.fromArgb(0xFF00FF00),
			Color.fromArgb(0xFFFFFF00),
			Color.fromArgb(0xFF0000FF),
			Color.fromArgb(0xFFFF00FF),
			Color.fromArgb(0xFF00FFFF),
			Color.fromArgb(0xFFFFFFFF),
			// transparent fillers (indices 16 - 39)
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			Color.fromArgb(0x00000000),
			// 6x6x6 color cube (indices 40 - 255), red 0x00
			Color.fromArgb(0xFF000000),
			Color.fromArgb(0xFF000033),
			Color.fromArgb(0xFF000066),
			Color.fromArgb(0xFF000099),
			Color.fromArgb(0xFF0000CC),
			Color.fromArgb(0xFF0000FF),
			Color.fromArgb(0xFF003300),
			Color.fromArgb(0xFF003333),
			Color.fromArgb(0xFF003366),
			Color.fromArgb(0xFF003399),
			Color.fromArgb(0xFF0033CC),
			Color.fromArgb(0xFF0033FF),
			Color.fromArgb(0xFF006600),
			Color.fromArgb(0xFF006633),
			Color.fromArgb(0xFF006666),
			Color.fromArgb(0xFF006699),
			Color.fromArgb(0xFF0066CC),
			Color.fromArgb(0xFF0066FF),
			Color.fromArgb(0xFF009900),
			Color.fromArgb(0xFF009933),
			Color.fromArgb(0xFF009966),
			Color.fromArgb(0xFF009999),
			Color.fromArgb(0xFF0099CC),
			Color.fromArgb(0xFF0099FF),
			Color.fromArgb(0xFF00CC00),
			Color.fromArgb(0xFF00CC33),
			Color.fromArgb(0xFF00CC66),
			Color.fromArgb(0xFF00CC99),
			Color.fromArgb(0xFF00CCCC),
			Color.fromArgb(0xFF00CCFF),
			Color.fromArgb(0xFF00FF00),
			Color.fromArgb(0xFF00FF33),
			Color.fromArgb(0xFF00FF66),
			Color.fromArgb(0xFF00FF99),
			Color.fromArgb(0xFF00FFCC),
			Color.fromArgb(0xFF00FFFF),
			// red 0x33
			Color.fromArgb(0xFF330000),
			Color.fromArgb(0xFF330033),
			Color.fromArgb(0xFF330066),
			Color.fromArgb(0xFF330099),
			Color.fromArgb(0xFF3300CC),
			Color.fromArgb(0xFF3300FF),
			Color.fromArgb(0xFF333300),
			Color.fromArgb(0xFF333333),
			Color.fromArgb(0xFF333366),
			Color.fromArgb(0xFF333399),
			Color.fromArgb(0xFF3333CC),
			Color.fromArgb(0xFF3333FF),
			Color.fromArgb(0xFF336600),
			Color.fromArgb(0xFF336633),
			Color.fromArgb(0xFF336666),
			Color.fromArgb(0xFF336699),
			Color.fromArgb(0xFF3366CC),
			Color.fromArgb(0xFF3366FF),
			Color.fromArgb(0xFF339900),
			Color.fromArgb(0xFF339933),
			Color.fromArgb(0xFF339966),
			Color.fromArgb(0xFF339999),
			Color.fromArgb(0xFF3399CC),
			Color.fromArgb(0xFF3399FF),
			Color.fromArgb(0xFF33CC00),
			Color.fromArgb(0xFF33CC33),
			Color.fromArgb(0xFF33CC66),
			Color.fromArgb(0xFF33CC99),
			Color.fromArgb(0xFF33CCCC),
			Color.fromArgb(0xFF33CCFF),
			Color.fromArgb(0xFF33FF00),
			Color.fromArgb(0xFF33FF33),
			Color.fromArgb(0xFF33FF66),
			Color.fromArgb(0xFF33FF99),
			Color.fromArgb(0xFF33FFCC),
			Color.fromArgb(0xFF33FFFF),
			// red 0x66
			Color.fromArgb(0xFF660000),
			Color.fromArgb(0xFF660033),
			Color.fromArgb(0xFF660066),
			Color.fromArgb(0xFF660099),
			Color.fromArgb(0xFF6600CC),
			Color.fromArgb(0xFF6600FF),
			Color.fromArgb(0xFF663300),
			Color.fromArgb(0xFF663333),
			Color.fromArgb(0xFF663366),
			Color.fromArgb(0xFF663399),
			Color.fromArgb(0xFF6633CC),
			Color.fromArgb(0xFF6633FF),
			Color.fromArgb(0xFF666600),
			Color.fromArgb(0xFF666633),
			Color.fromArgb(0xFF666666),
			Color.fromArgb(0xFF666699),
			Color.fromArgb(0xFF6666CC),
			Color.fromArgb(0xFF6666FF),
			Color.fromArgb(0xFF669900),
			Color.fromArgb(0xFF669933),
			Color.fromArgb(0xFF669966),
			Color.fromArgb(0xFF669999),
			Color.fromArgb(0xFF6699CC),
			Color.fromArgb(0xFF6699FF),
			Color.fromArgb(0xFF66CC00),
			Color.fromArgb(0xFF66CC33),
			Color.fromArgb(0xFF66CC66),
			Color.fromArgb(0xFF66CC99),
			Color.fromArgb(0xFF66CCCC),
			Color.fromArgb(0xFF66CCFF),
			Color.fromArgb(0xFF66FF00),
			Color.fromArgb(0xFF66FF33),
			Color.fromArgb(0xFF66FF66),
			Color.fromArgb(0xFF66FF99),
			Color.fromArgb(0xFF66FFCC),
			Color.fromArgb(0xFF66FFFF),
			// red 0x99
			Color.fromArgb(0xFF990000),
			Color.fromArgb(0xFF990033),
			Color.fromArgb(0xFF990066),
			Color.fromArgb(0xFF990099),
			Color.fromArgb(0xFF9900CC),
			Color.fromArgb(0xFF9900FF),
			Color.fromArgb(0xFF993300),
			Color.fromArgb(0xFF993333),
			Color.fromArgb(0xFF993366),
			Color.fromArgb(0xFF993399),
			Color.fromArgb(0xFF9933CC),
			Color.fromArgb(0xFF9933FF),
			Color.fromArgb(0xFF996600),
			Color.fromArgb(0xFF996633),
			Color.fromArgb(0xFF996666),
			Color.fromArgb(0xFF996699),
			Color.fromArgb(0xFF9966CC),
			Color.fromArgb(0xFF9966FF),
			Color.fromArgb(0xFF999900),
			Color.fromArgb(0xFF999933),
			Color.fromArgb(0xFF999966),
			Color.fromArgb(0xFF999999),
			Color.fromArgb(0xFF9999CC),
			Color.fromArgb(0xFF9999FF),
			Color.fromArgb(0xFF99CC00),
			Color.fromArgb(0xFF99CC33),
			Color.fromArgb(0xFF99CC66),
			Color.fromArgb(0xFF99CC99),
			Color.fromArgb(0xFF99CCCC),
			Color.fromArgb(0xFF99CCFF),
			Color.fromArgb(0xFF99FF00),
			Color.fromArgb(0xFF99FF33),
			Color.fromArgb(0xFF99FF66),
			Color.fromArgb(0xFF99FF99),
			Color.fromArgb(0xFF99FFCC),
			Color.fromArgb(0xFF99FFFF),
			// red 0xCC
			Color.fromArgb(0xFFCC0000),
			Color.fromArgb(0xFFCC0033),
			Color.fromArgb(0xFFCC0066),
			Color.fromArgb(0xFFCC0099),
			Color.fromArgb(0xFFCC00CC),
			Color.fromArgb(0xFFCC00FF),
			Color.fromArgb(0xFFCC3300),
			Color.fromArgb(0xFFCC3333),
			Color.fromArgb(0xFFCC3366),
			Color.fromArgb(0xFFCC3399),
			Color.fromArgb(0xFFCC33CC),
			Color.fromArgb(0xFFCC33FF),
			Color.fromArgb(0xFFCC6600),
			Color.fromArgb(0xFFCC6633),
			Color.fromArgb(0xFFCC6666),
			Color.fromArgb(0xFFCC6699),
			Color.fromArgb(0xFFCC66CC),
			Color.fromArgb(0xFFCC66FF),
			Color.fromArgb(0xFFCC9900),
			Color.fromArgb(0xFFCC9933),
			Color.fromArgb(0xFFCC9966),
			Color.fromArgb(0xFFCC9999),
			Color.fromArgb(0xFFCC99CC),
			Color.fromArgb(0xFFCC99FF),
			Color.fromArgb(0xFFCCCC00),
			Color.fromArgb(0xFFCCCC33),
			Color.fromArgb(0xFFCCCC66),
			Color.fromArgb(0xFFCCCC99),
			Color.fromArgb(0xFFCCCCCC),
			Color.fromArgb(0xFFCCCCFF),
			Color.fromArgb(0xFFCCFF00),
			Color.fromArgb(0xFFCCFF33),
			Color.fromArgb(0xFFCCFF66),
			Color.fromArgb(0xFFCCFF99),
			Color.fromArgb(0xFFCCFFCC),
			Color.fromArgb(0xFFCCFFFF),
			// red 0xFF
			Color.fromArgb(0xFFFF0000),
			Color.fromArgb(0xFFFF0033),
			Color.fromArgb(0xFFFF0066),
			Color.fromArgb(0xFFFF0099),
			Color.fromArgb(0xFFFF00CC),
			Color.fromArgb(0xFFFF00FF),
			Color.fromArgb(0xFFFF3300),
			Color.fromArgb(0xFFFF3333),
			Color.fromArgb(0xFFFF3366),
			Color.fromArgb(0xFFFF3399),
			Color.fromArgb(0xFFFF33CC),
			Color.fromArgb(0xFFFF33FF),
			Color.fromArgb(0xFFFF6600),
			Color.fromArgb(0xFFFF6633),
			Color.fromArgb(0xFFFF6666),
			Color.fromArgb(0xFFFF6699),
			Color.fromArgb(0xFFFF66CC),
			Color.fromArgb(0xFFFF66FF),
			Color.fromArgb(0xFFFF9900),
			Color.fromArgb(0xFFFF9933),
			Color.fromArgb(0xFFFF9966),
			Color.fromArgb(0xFFFF9999),
			Color.fromArgb(0xFFFF99CC),
			Color.fromArgb(0xFFFF99FF),
			Color.fromArgb(0xFFFFCC00),
			Color.fromArgb(0xFFFFCC33),
			Color.fromArgb(0xFFFFCC66),
			Color.fromArgb(0xFFFFCC99),
			Color.fromArgb(0xFFFFCCCC),
			Color.fromArgb(0xFFFFCCFF),
			Color.fromArgb(0xFFFFFF00),
			Color.fromArgb(0xFFFFFF33),
			Color.fromArgb(0xFFFFFF66),
			Color.fromArgb(0xFFFFFF99),
			Color.fromArgb(0xFFFFFFCC),
			Color.fromArgb(0xFFFFFFFF),
	};

	/**
	 * Hands the arguments to BitsUnlocker; the lock rectangle fields, lockedBufferTail and the
	 * image accessors used below are inherited rather than declared here.
	 */
	public Unlock8bppIndexed(Bitmap dstBitmap, LockParams lockParams, BitmapData targetBitmapData)
	{
		super(dstBitmap, lockParams, targetBitmapData);
	}

	@Override
	protected void unlockWhenPixelFormatIsSame()
	{
		int[] dstFlat = doUnlock(false);

		WritableRaster writableRaster = getSrcImageRaster();
		// setSamples fills the lockWidth by lockHeight rectangle at (lockX, lockY) in band 0 in
		// row order. This is the same order in which doUnlock fills dstFlat, so no reordering is
		// needed.
		writableRaster.setSamples(lockX, lockY, lockWidth, lockHeight, 0, dstFlat);
	}

	@Override
	protected void unlockWhenPixelFormatIsDifferent()
	{
		int[] dstFlat = doUnlock(true);

		BufferedImage dstImg = getSrcImage();
		// Offset 0 and scan size lockWidth tell setRGB that dstFlat has no gap between rows. Each
		// entry is already a full ARGB int taken from the palette.
		dstImg.setRGB(lockX, lockY, lockWidth, lockHeight, dstFlat, 0, lockWidth);
	}

	/**
	 * Produces one int per pixel in row order; toColor chooses between the raw index and its
	 * palette colour. The source must hold lockHeight rows of lockWidth bytes, each followed by
	 * lockedBufferTail bytes, or the reads run past the end of the array.
	 */
	private int[] doUnlock(boolean toColor)
	{
		byte[] src = getLockedBytes();
		int srcIdx = 0;
		// An empty lock rectangle gives a zero-length array, so the loop never runs and no source
		// byte is read.
		int[] dstFlat = new int[lockWidth*lockHeight];

		for (int dstIdx = 0; dstIdx < dstFlat.length; dstIdx++)
		{
			byte b = src[srcIdx];
			// Masking turns a negative byte into its unsigned index, so byte -1 becomes 255 and
			// the palette lookup never sees a negative index.
			int sample = b & 0xFF;

			dstFlat[dstIdx] = toColor ? convertPixelToColor(sample) : sample;

			// (dstIdx+1) being a multiple of lockWidth marks the last pixel of a row; with width 4
			// this happens at dstIdx 3, 7, 11 and so on.
			if ((dstIdx+1)%lockWidth==0)
			{
				// Move past the row's last byte and its padding. With width 4 and tail 2, srcIdx
				// goes from 3 to 6, so the second row starts at byte 6.
				srcIdx += (lockedBufferTail+1);
			}
			else
			{
				srcIdx++;
			}
		}
		return dstFlat;
	}

	private int convertPixelToColor(int p)
	{
		// Returns the ARGB value for index p. doUnlock masks p to the range 0-255 before it gets
		// here.
		return ColorPalette.Palette256Indexed[p];
	}
}
