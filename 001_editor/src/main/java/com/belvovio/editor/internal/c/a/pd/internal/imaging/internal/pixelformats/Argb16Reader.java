/*
 * Turns one 64-bit source pixel, stored as four little-endian 16-bit channels in blue, green, red,
 * alpha order, into a packed 32-bit ARGB int. It inherits the copy visitor and computeIndex from
 * Cmyk16Converter and supplies readPixel, which RasterConverter.convertPixels calls once per
 * pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.colorconversion.BitmapCropper;

/**
 * LockedRegion copier for 64 bpp images
 */
public class Argb16Reader extends Cmyk16Converter
{
	public Argb16Reader(Bitmap2 rasterBitmap, LockedRegion region, LockedBitmap sourceBitmap)
	{
		super(rasterBitmap, region, sourceBitmap);
	}

	@Override
	protected int readPixel(PixelStream stream)
	{
		int blue1 = stream.readByte() & 0xff;
		int blue2 = stream.readByte() & 0xff;
		int green1 = stream.readByte() & 0xff;
		int green2 = stream.readByte() & 0xff;
		int red1 = stream.readByte() & 0xff;
		int red2 = stream.readByte() & 0xff;
		int alpha1 = stream.readByte() & 0xff;
		int alpha2 = stream.readByte() & 0xff;

		// Arguments go low byte then high byte, so alpha2 is the high byte; this 8-bit alpha is
		// used only by the fallback branches.
		int alpha = computeIndex(alpha1, alpha2);

		int a;
		int r;
		try
		{
			// First try BitmapCropper.crop on the alpha pair plus the red pair; bits 8-15 of its
			// result become alpha and bits 0-7 become red.
			int rgba = BitmapCropper.crop((long) (alpha2 << 24 | alpha1 << 16 | red2 << 8 | red1));
			a = (rgba >> 8) & 0xff;
			r = rgba & 0xff;
		}
		catch (IllegalStateException ignored)
		{
			// Fallback: the red pair is reduced by cropShort, then scaled by 255/alpha unless
			// alpha is zero, e.g. r=64 and alpha=128 give 127.
			a = alpha;
			r = BitmapCropper.cropShort(red2 << 8 | red1) & 0xff;

			if (alpha != 0)
			{
				r = r * 255 / alpha;
			}
		}

		int g;
		try
		{
			g = BitmapCropper.crop((long) (alpha2 << 24 | alpha1 << 16 | green2 << 8 | green1)) & 0xff;
		}
		catch (IllegalStateException ignored)
		{
			// Green and blue fall back the same way and also reset alpha to the computed value.
			a = alpha;
			g = BitmapCropper.cropShort(green2 << 8 | green1) & 0xff;

			if (alpha != 0)
			{
				g = g * 255 / alpha;
			}
		}

		int b;
		try
		{
			b = BitmapCropper.crop((long) (alpha2 << 24 | alpha1 << 16 | blue2 << 8 | blue1)) & 0xff;
		}
		catch (IllegalStateException ignored)
		{
			a = alpha;
			b = BitmapCropper.cropShort(blue2 << 8 | blue1) & 0xff;

			if (alpha != 0)
			{
				b = b * 255 / alpha;
			}
		}

		return a << 24 | r << 16 | g << 8 | b;
	}
}
