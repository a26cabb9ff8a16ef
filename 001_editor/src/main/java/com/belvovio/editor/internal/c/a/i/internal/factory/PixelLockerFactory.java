/*
 * Picks the PixelLoader implementation that matches the pixel format flag in the decoder options,
 * and builds a new instance from the same three arguments on each call. Most flags map straight to
 * one class. One flag also checks the color space of the image's color model, and three flags
 * check the raster's data buffer type before choosing between two 32-bit lockers. The factory
 * keeps no state, so calls are independent, and a flag with no case ends in an ArgumentException.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Abgr32Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Argb32Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.BitLocker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Cmyk32Converter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Cmyk32ToRgbConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.ColorSpaceLocker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Gray16Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Indexed4BitConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Indexed8Converter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Rgb24Converter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Rgb48Converter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Rgba64Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Bgr24Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Bgra24Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.YcckConverter;

import java.awt.color.ColorSpace;
import java.awt.image.DataBuffer;

public class PixelLockerFactory {
	
	/**
	 * The switch compares the exact integer returned by getFormatFlags, so a value with any extra
	 * bit set matches no case and falls through to the exception below.
	 */
	public PixelLoader createLocker(Bitmap2 image, DecoderOptions decoderOptions, BitmapData2 bitmapData)
	{
		// dispatch on the pixel format flags
		switch (decoderOptions.getFormatFlags())
		{
			case 8207:
				// For this flag the color model's color space decides: a YcckColorSpace gets
				// the YCCK path, and any other color space gets the generic four-byte
				// ColorSpaceLocker.
				ColorSpace colorSpace = image.getSupportedFormats().getColorModel().getColorSpace();
				return (colorSpace instanceof YcckColorSpace)
				? new YcckConverter(image, decoderOptions, bitmapData)
				: new ColorSpaceLocker(image, decoderOptions, bitmapData);

			case 135173:
				return new Bgr24Locker(image, decoderOptions, bitmapData);

			case 135174:
				return new Bgra24Locker(image, decoderOptions, bitmapData);

			case 137224:
				return new Rgb24Converter(image, decoderOptions, bitmapData);

			// These three flags share one branch: a byte-typed data buffer gets Abgr32Locker,
			// which rotates each four-byte group when copying, and any other buffer type gets
			// Argb32Locker; Argb32Locker's readSample also forces alpha to 0xFF for the first of
			// these flags, 139273.
			case 139273:
			case 925707:
			case 2498570:
				return (image.getSupportedFormats().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE
					? new Abgr32Locker(image, decoderOptions, bitmapData)
					: new Argb32Locker(image, decoderOptions, bitmapData));

			case 196865:
				return new BitLocker(image, decoderOptions, bitmapData);

			case 197634:
				return new Indexed4BitConverter(image, decoderOptions, bitmapData);

			case 198659:
				return new Indexed8Converter(image, decoderOptions, bitmapData);

			case 397319:
				return new Cmyk32Converter(image, decoderOptions, bitmapData);

			case 1052676:
				return new Cmyk32ToRgbConverter(image, decoderOptions, bitmapData);

			case 1060876:
				return new Rgba64Locker(image, decoderOptions, bitmapData);

			case 1851406:
				return new Rgb48Converter(image, decoderOptions, bitmapData);

			case 3424269:
				return new Gray16Locker(image, decoderOptions, bitmapData);
		}

		// Reached for any flag that has no case above, because the switch has no default branch,
		// so supporting another format means adding a case.
		throw new ArgumentException("Parameter is not valid");
	}
	

}
