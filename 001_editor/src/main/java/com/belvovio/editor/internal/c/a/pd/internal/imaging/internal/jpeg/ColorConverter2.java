package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.CmykConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.GrayscaleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.RgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.YCbCrConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconverters.YcckColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;

/**
 * Base for converters chosen by JPEG color type. Subclasses turn ARGB32 ints into bytes and then
 * forward to the wrapped processor.
 */
public abstract class ColorConverter2 implements LongFunction, ImageProcessor, RegionProcessor
{
	protected RegionProcessor source;

	protected PixelDataFormat pixelFormat;

	/**
	 * Creates color converter
	 * 
	 * @param processor Target processor
	 * @param options Source image options holding the color type
	 * @return Color converter for the image color type
	 */
	public static ColorConverter2 create(RegionProcessor processor, JpegOptions2 options)
	{
		ColorConverter2 converter;

		int colorType = options.getColorType();
		// RGB data that carries a JFIF header is decoded as YCbCr instead.
		if (colorType == 4 && options.getJfif() != null)
		{
			colorType = 1;
		}

		switch (colorType)
		{
			case 0 /* Grayscale */:
				{
					converter = new GrayscaleConverter(processor);
					break;
				}

			case 1 /* YCbCr */:
				{
					converter = new YCbCrConverter(processor);
					break;
				}

			case 4 /* RGB */:
				{
					converter = new RgbConverter(processor);
					break;
				}

			case 2 /* CMYK */:
				{
					// This writes default profiles into the caller's options object, so they are
					// still there after this call returns.
					ensureProfiles(options);
					// prepare color profiles
					Stream2 rgb = options.getRgbColorProfile() != null ? StreamHelper.copyStream(options.getRgbColorProfile().getStream(), true) : null;
					Stream2 cmyk = options.getCmykColorProfile() != null ? StreamHelper.copyStream(options.getCmykColorProfile().getStream(), true) : null;
					converter = new CmykConverter(processor, rgb, cmyk);
					break;
				}

			case 3 /* YCCK */:
				{
					ensureProfiles(options);
					// prepare color profiles
					Stream2 rgb = options.getRgbColorProfile() != null ? StreamHelper.copyStream(options.getRgbColorProfile().getStream(), true) : null;
					Stream2 cmyk = options.getCmykColorProfile() != null ? StreamHelper.copyStream(options.getCmykColorProfile().getStream(), true) : null;
					converter = new YcckColorConverter(processor, rgb, cmyk);
					break;
				}

			default:
				{
					// Color types other than 0 to 4 are rejected.
					throw new ArgumentOutOfRangeException();
				}
		}

		return converter;
	}

	/**
	 * Processes the i32[] array
	 * 
	 * @param r Region
	 * @param argb32Data i32[] data
	 * @param offset Source [x,y]
	 * @param size Source [width, height]
	 */
	@Override
	public void process(Rectangle2 r, int[] argb32Data, Point2 offset, Point2 size)
	{
		byte[] rgbData;

		// convert to array
		rgbData = this.convertToBytes(argb32Data);

		this.source.process(r, rgbData, offset, size);
	}

	/**
	 * Processes the pixel data buffer in 24 bpp RGB pixel format.
	 * 
	 * @param r Region
	 * @param rgbData RGB 24 bpp data buffer
	 * @param offset Source [x,y]
	 * @param size Source [width, height]
	 */
	@Override
	public void process(Rectangle2 r, byte[] rgbData, Point2 offset, Point2 size)
	{
		this.source.process(r, rgbData, offset, size);
	}

	@Override
	public void process(Rectangle2 r, byte[] rgbData, Point2 offset, Point2 size, ImageLoadOptions loadContext)
	{
		throw new NotImplementedException();
	}

	/**
	 * Computes length for packed pixel format data
	 * 
	 * @param count Element count
	 * @return Pixel data length
	 */
	@Override
	public long apply(long count)
	{
		// Each element takes 3 bytes plus one per channel of pixelFormat. With 4 channels, 100
		// elements need 700 bytes.
		return count * (3 + this.pixelFormat.getChannelsCount());
	}

	/**
	 * Converts data chunk
	 * 
	 * @param input Data input
	 * @param output Data output
	 */
	protected abstract void convertRows(byte[] input, byte[] output);

	/**
	 * Converts ARGB32 pixels to a byte array
	 */
	protected abstract byte[] convertToBytes(int[] argb32Data);

	/**
	 * Fills in only the profiles that are null; a profile already set on the options is never
	 * replaced.
	 */
	private static void ensureProfiles(JpegOptions2 options)
	{
		// set default profiles where missing
		if (options.getRgbColorProfile() == null)
		{
			options.setRgbColorProfile(ColorProfiles.getSrgbProfile());
		}

		if (options.getCmykColorProfile() == null)
		{
			options.setCmykColorProfile(ColorProfiles.getCmykProfile());
		}
	}
}
