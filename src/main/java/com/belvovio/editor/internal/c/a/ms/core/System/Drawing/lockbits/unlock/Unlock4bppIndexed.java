/*
 * Copies a locked 4-bits-per-pixel buffer into the bitmap's image. doUnlock unpacks two pixels per
 * byte into one int per pixel. The same-format path stores these as raw indices in band 0 of the
 * raster. The other path maps each index through the 16-entry palette and writes ARGB values with
 * setRGB.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.unlock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

@Deprecated
public class Unlock4bppIndexed extends BitsUnlocker
{
	public Unlock4bppIndexed(Bitmap dstBitmap, LockParams lockParams, BitmapData targetBitmapData)
	{
		super(dstBitmap, lockParams, targetBitmapData);
	}

	@Override
	protected void unlockWhenPixelFormatIsSame()
	{
		int[] dstFlat = doUnlock(false);

		WritableRaster writableRaster = getSrcImageRaster();
		writableRaster.setSamples(lockX, lockY, lockWidth, lockHeight, 0, dstFlat);
	}

	@Override
	protected void unlockWhenPixelFormatIsDifferent()
	{
		int[] dstFlat = doUnlock(true);

		BufferedImage dstImg = getSrcImage();
		dstImg.setRGB(lockX, lockY, lockWidth, lockHeight, dstFlat, 0, lockWidth);
	}

	private int[] doUnlock(boolean toColor)
	{
		byte[] src = getLockedBytes();
		int shift = 4;
		int srcIdx = 0;
		int[] dstFlat = new int[lockWidth*lockHeight];

		for (int dstIdx = 0; dstIdx < dstFlat.length; dstIdx++)
		{
			byte b = src[srcIdx];
			// The high nibble comes first, so byte 0xA3 yields 10 and then 3; the mask removes the
			// sign bits that >> copies from a negative byte.
			int sample = b >> shift & 0x0F;

			dstFlat[dstIdx] = toColor ? convertPixelToColor(sample) : sample;

			if ((dstIdx+1)%lockWidth==0)
			{
				// At a row's end, step past the current byte and the tail padding; with width 3
				// the next row starts at byte 2 plus the tail, on a high nibble.
				srcIdx += (lockedBufferTail+1);
				shift = 4;
			}
			else if (shift==0)
			{
				srcIdx++;
				shift = 4;
			}
			else if (shift==4)
			{
				shift = 0;
			}
		}
		return dstFlat;
	}

	private int convertPixelToColor(int p)
	{
		return ColorPalette.Palette16Indexed[p];
	}
}
