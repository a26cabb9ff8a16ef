/*
 * Describes a pixel layout as per-channel bit widths plus a PixelFormat colour model, a caption
 * and an indexed flag. The constructor derives the total bits per pixel and a description string
 * from these. That description alone drives equals, hashCode, toString and op_Equality. The static
 * factories return shared cached instances for the common cases, mostly 8 bits per channel, and
 * build a new object for other widths. Fields are set only in the constructor and channel widths
 * are handed out only as copies, so the cached instances cannot be changed through this class.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.common.imaging.drawing.internal.util.DxfCode;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class PixelDataFormat
{
	/**
	 * Sum of channelBits, computed once in the constructor.
	 */
	private int bitsPerPixel;
	/**
	 * Stored as passed to the constructor; getChannelBits hands out a clone, never this array.
	 */
	private final int[] channelBits;
	private final String caption;
	/**
	 * The caption followed by the channel widths; it is the only input to equality, hashing and
	 * toString.
	 */
	private String description;
	private final int pixelFormat;
	private final boolean indexed;

	PixelDataFormat(int[] channelBits, int pixelFormat)
	{
		// A null caption makes the constructor fall back to the name PixelFormat.toString gives
		// for the format value.
		this(channelBits, pixelFormat, null, false);
	}

	PixelDataFormat(int[] channelBits, int pixelFormat, String caption)
	{
		this(channelBits, pixelFormat, caption, false);
	}

	/**
	 * Cached results of getRgba, getRgb and getGrayscaleAlpha when every channel is 8 bits.
	 */
	private static final PixelDataFormat rgba32Bpp = new PixelDataFormat(new int[] { 8, 8, 8, 8 }, PixelFormat.Rgb, "RGBA32Bpp");
	private static final PixelDataFormat rgb24BppPng = new PixelDataFormat(new int[] { 8, 8, 8 }, PixelFormat.Rgb, "RGB24Bpp");
	private static final PixelDataFormat grayscaleAlpha16Bpp = new PixelDataFormat(new int[] { 8, 8 }, PixelFormat.Grayscale, "GrayscaleAlpha16Bpp");

	/**
	 * A single 32-bit channel, returned by getGrayscaleFloat32.
	 */
	private static final PixelDataFormat grayscaleFloat32Bpp = new PixelDataFormat(new int[] { 32 }, PixelFormat.Grayscale, "GrayscaleFloat32Bpp");

	public static PixelDataFormat create(int[] channelBits, int pixelFormat)
	{
		return new PixelDataFormat(channelBits, pixelFormat, null);
	}

	public static PixelDataFormat createWithCaption(int[] channelBits, int pixelFormat, String caption)
	{
		return new PixelDataFormat(channelBits, pixelFormat, caption);
	}

	public static PixelDataFormat createFlagged(int[] channelBits, int pixelFormat, String caption, boolean indexed)
	{
		return new PixelDataFormat(channelBits, pixelFormat, caption, indexed);
	}

	PixelDataFormat(int[] channelBits, int pixelFormat, String caption, boolean indexed)
	{
		this.channelBits = channelBits;
		this.pixelFormat = pixelFormat;
		String localCaption = caption;
		// Only a missing caption is derived from the pixel format; an explicit caption, even one
		// that does not match the format, is kept as given.
		if (caption == null)
		{
			localCaption = PixelFormat.toString(PixelFormat.class, pixelFormat);
		}
		this.caption = localCaption;
		this.indexed = indexed;
		// create description and calculate aggregate bits per pixel
		bitsPerPixel = 0;
		// For channels {5, 6, 5} with caption Rgb16Bpp565, the loop adds 5 + 6 + 5 = 16 to
		// bitsPerPixel and builds the text Rgb16Bpp565, used channels: 5,6,5.
		description = StringFormatter.concat(new String[] { this.caption, ", used channels: " });
		for (int i = 0; i < channelBits.length; i++)
		{
			bitsPerPixel += channelBits[i];
			description = StringFormatter.appendInt(description, channelBits[i]);
			// There is no comma after the last width. An empty array leaves bitsPerPixel at 0 and
			// nothing after the colon text.
			if (i < channelBits.length - 1)
			{
				description = StringFormatter.appendChar(description, ',');
			}
		}
	}

	public int getPixelFormat()
	{
		return pixelFormat;
	}

	public int getBitsPerPixel()
	{
		return bitsPerPixel;
	}

	public int getChannelsCount()
	{
		return channelBits.length;
	}

	public int[] getChannelBits()
	{
		return channelBits.clone();
	}

	public String getCaption()
	{
		return caption;
	}

	public final boolean isIndexed()
	{
		return indexed;
	}

	public final int getBytesPerPixel()
	{
		// Rounds up to whole bytes: 1 bit gives (1 + 7) / 8 = 1, 16 bits give 2, and 17 bits give
		// 3.
		return (bitsPerPixel + 7) / 8;
	}

	public static final PixelDataFormat Grayscale = new PixelDataFormat(new int[] { 8 }, PixelFormat.Grayscale, "Grayscale");
	public static final PixelDataFormat Grayscale16 = new PixelDataFormat(new int[] { 8, 8 }, PixelFormat.Grayscale, "Grayscale16Bpp");

	public static PixelDataFormat getGrayscale(int bpp)
	{
		// Only 8 returns the shared Grayscale. Any other width, 16 included, builds a one-channel
		// format captioned Grayscale, and that does not equal Grayscale16, which has two 8-bit
		// channels.
		if (bpp == 8)
		{
			return Grayscale;
		}
		else
		{
			return new PixelDataFormat(new int[] { bpp }, PixelFormat.Grayscale, "Grayscale");
		}
	}

	public static PixelDataFormat getGrayscaleAlpha(int bits)
	{
		// Uses the same width for the value channel and the alpha channel.
		return getGrayscaleAlpha(bits, bits);
	}

	public static PixelDataFormat getGrayscaleAlpha(int valueBits, int alphaBits)
	{
		if (valueBits == 8 && alphaBits == 8)
		{
			return grayscaleAlpha16Bpp;
		}
		else
		{
			return new PixelDataFormat(new int[] { valueBits, alphaBits }, PixelFormat.Grayscale, "GrayscaleAlpha");
		}
	}

	public static PixelDataFormat getRgb(int bits)
	{
		// Only 8 bits reuses the cached RGB24Bpp instance, which uses the Rgb model. getBgr(8)
		// returns a different cached instance that uses the Bgr model.
		if (bits == 8)
		{
			return rgb24BppPng;
		}
		else
		{
			return new PixelDataFormat(new int[] { bits, bits, bits }, PixelFormat.Rgb, "RGB");
		}
	}

	public static PixelDataFormat getRgb(int redBits, int greenBits, int blueBits)
	{
		if (redBits == 8 && greenBits == 8 && blueBits == 8)
		{
			return rgb24BppPng;
		}
		else
		{
			return new PixelDataFormat(new int[] { redBits, greenBits, blueBits }, PixelFormat.Rgb, "RGB");
		}
	}

	public static PixelDataFormat getRgba(int bits)
	{
		if (bits == 8)
		{
			return rgba32Bpp;
		}
		else
		{
			return new PixelDataFormat(new int[] { bits, bits, bits, bits }, PixelFormat.Rgb, "RGBA");
		}
	}

	public static PixelDataFormat getRgba(int redBits, int greenBits, int blueBits, int alphaBits)
	{
		if (redBits == 8 && greenBits == 8 && blueBits == 8 && alphaBits == 8)
		{
			return rgba32Bpp;
		}
		else
		{
			return new PixelDataFormat(new int[] { redBits, greenBits, blueBits, alphaBits }, PixelFormat.Rgb, "RGBA");
		}
	}

	/**
	 * Has the same channel widths as rgba32Bpp but uses the Bgr model and its own caption, so the
	 * two compare unequal through their descriptions.
	 */
	private static final PixelDataFormat Rgb32Bpp = new PixelDataFormat(new int[] { 8, 8, 8, 8 }, PixelFormat.Bgr, "Rgb32Bpp");

	public static PixelDataFormat getRgb32Bpp()
	{
		return Rgb32Bpp;
	}

	private static final PixelDataFormat Cmyk = new PixelDataFormat(new int[] { 8, 8, 8, 8 }, PixelFormat.Cmyk, "CMYK");

	public static PixelDataFormat getCmyk()
	{
		return Cmyk;
	}

	public static PixelDataFormat getCmyka()
	{
		// Not cached: each call builds a new five-channel object captioned CMYK. It still equals
		// any other result of this method, because the descriptions match.
		return new PixelDataFormat(new int[] { 8, 8, 8, 8, 8 }, PixelFormat.Cmyk, "CMYK");
	}

	// Summary:
	// RGB24.
	private static final PixelDataFormat Rgb24Bpp = new PixelDataFormat(new int[] { 8, 8, 8 }, PixelFormat.Bgr, "Rgb24Bpp");

	public static PixelDataFormat getRgb24Bpp()
	{
		return Rgb24Bpp;
	}

	// Summary:
	// RGB16.
	private static final PixelDataFormat Rgb16Bpp555 = new PixelDataFormat(new int[] { 5, 5, 5, 1 }, PixelFormat.Bgr, "Rgb16Bpp555");

	/**
	 * The 555 layout is stored as four channels of 5, 5, 5 and 1 bits, which gives 16 bits and 2
	 * bytes per pixel.
	 */
	public static PixelDataFormat getRgb16Bpp555()
	{
		return Rgb16Bpp555;
	}

	// Summary:
	// RGB16.
	private static final PixelDataFormat Rgb16Bpp565 = new PixelDataFormat(new int[] { 5, 6, 5 }, PixelFormat.Bgr, "Rgb16Bpp565");

	public static PixelDataFormat getRgb16Bpp565()
	{
		return Rgb16Bpp565;
	}

	// Summary:
	// Indexed form of RGB.
	private static final PixelDataFormat RgbIndexed8Bpp = new PixelDataFormat(new int[] { 8 }, PixelFormat.Bgr, "RgbIndexed8Bpp", true);

	/**
	 * The indexed formats hold one channel whose width is the palette index size. The 8-bit one
	 * takes 1 byte per pixel.
	 */
	public static PixelDataFormat getRgbIndexed8Bpp()
	{
		return RgbIndexed8Bpp;
	}

	// Summary:
	// Indexed form of RGB.
	private static final PixelDataFormat RgbIndexed4Bpp = new PixelDataFormat(new int[] { 4 }, PixelFormat.Bgr, "RgbIndexed4Bpp", true);

	public static PixelDataFormat getRgbIndexed4Bpp()
	{
		// A 4-bit index still reports (4 + 7) / 8 = 1 byte per pixel.
		return RgbIndexed4Bpp;
	}

	// Summary:
	// Indexed form of RGB.
	private static final PixelDataFormat RgbIndexed2Bpp = new PixelDataFormat(new int[] { 2 }, PixelFormat.Bgr, "RgbIndexed2Bpp", true);

	public static PixelDataFormat getRgbIndexed2Bpp()
	{
		return RgbIndexed2Bpp;
	}

	// Summary:
	// Indexed form of RGB.
	private static final PixelDataFormat RgbIndexed1Bpp = new PixelDataFormat(new int[] { 1 }, PixelFormat.Bgr, "RgbIndexed1Bpp", true);

	public static PixelDataFormat getRgbIndexed1Bpp()
	{
		return RgbIndexed1Bpp;
	}

	public static PixelDataFormat getRgbIndexed(int bpp)
	{
		// Widths 1, 2, 4 and 8 return the cached indexed instances. Any other width builds a new
		// format through the three-argument constructor, captioned RgbIndexed, then the formatted
		// width, then Bpp.
		switch (bpp)
		{
			case 1:
				return RgbIndexed1Bpp;
			case 2:
				return RgbIndexed2Bpp;
			case 4:
				return RgbIndexed4Bpp;
			case 8:
				return RgbIndexed8Bpp;
		}
		return new PixelDataFormat(new int[] { bpp }, PixelFormat.Bgr, StringFormatter.concat(new String[] { "RgbIndexed", DxfCode.formatInt(bpp), "Bpp" }));
	}

	private static final PixelDataFormat YCbCr = new PixelDataFormat(new int[] { 8, 8, 8 }, PixelFormat.YCbCr, "YCbCr");

	public static PixelDataFormat getYCbCr()
	{
		return YCbCr;
	}

	private static final PixelDataFormat YCCK = new PixelDataFormat(new int[] { 8, 8, 8, 8 }, PixelFormat.Ycck, "YCCK");

	public static PixelDataFormat getYcck()
	{
		return YCCK;
	}

	public static PixelDataFormat getRgba32Bpp()
	{
		return rgba32Bpp;
	}

	public static PixelDataFormat getRgb24BppPng()
	{
		return rgb24BppPng;
	}

	public static PixelDataFormat getGrayscaleAlpha()
	{
		return grayscaleAlpha16Bpp;
	}

	public static PixelDataFormat getGrayscaleFloat32()
	{
		return grayscaleFloat32Bpp;
	}

	public static PixelDataFormat getBgra(int bpp)
	{
		// An 8-bit request returns the cached Rgb32Bpp instance, not a format captioned BGRA.
		if (bpp == 8)
		{
			return Rgb32Bpp;
		}
		else
		{
			return new PixelDataFormat(new int[] { bpp, bpp, bpp, bpp }, PixelFormat.Bgr, "BGRA");
		}
	}

	public static PixelDataFormat getBgr(int bpp)
	{
		// An 8-bit request returns the cached Rgb24Bpp instance, not a format captioned BGR.
		if (bpp == 8)
		{
			return Rgb24Bpp;
		}
		else
		{
			return new PixelDataFormat(new int[] { bpp, bpp, bpp }, PixelFormat.Bgr, "BGR");
		}
	}

	public static PixelDataFormat getYCbCr(int bits)
	{
		if (bits == 8)
		{
			return YCbCr;
		}
		else
		{
			return new PixelDataFormat(new int[] { bits, bits, bits }, PixelFormat.YCbCr, "YCbCr");
		}
	}

	public static PixelDataFormat getYCbCr(int channel1BitsValue, int channel2BitsValue, int channel3BitsValue)
	{
		if (channel1BitsValue == 8 && channel2BitsValue == 8 && channel3BitsValue == 8)
		{
			return YCbCr;
		}
		else
		{
			return new PixelDataFormat(new int[] { channel1BitsValue, channel2BitsValue, channel3BitsValue }, PixelFormat.YCbCr, "YCbCr");
		}
	}

	public static PixelDataFormat getCmyk(int bits)
	{
		if (bits == 8)
		{
			return Cmyk;
		}
		else
		{
			return new PixelDataFormat(new int[] { bits, bits, bits, bits }, PixelFormat.Cmyk, "CMYK");
		}
	}

	public static PixelDataFormat getCmyk(int channel1BitsValue, int channel2BitsValue, int channel3BitsValue, int channel4BitsValue)
	{
		if (channel1BitsValue == 8 && channel2BitsValue == 8 && channel3BitsValue == 8 && channel4BitsValue == 8)
		{
			return Cmyk;
		}
		else
		{
			return new PixelDataFormat(new int[] { channel1BitsValue, channel2BitsValue, channel3BitsValue, channel4BitsValue }, PixelFormat.Cmyk, "CMYK");
		}
	}

	public static PixelDataFormat getCmyka(int channel1BitsValue, int channel2BitsValue, int channel3BitsValue, int channel4BitsValue, int channel5BitsValue)
	{
		// Always builds a new object captioned CMYKA. Five 8-bit channels from here therefore do
		// not equal the result of getCmyka(), which is captioned CMYK.
		return new PixelDataFormat(new int[] { channel1BitsValue, channel2BitsValue, channel3BitsValue, channel4BitsValue, channel5BitsValue }, PixelFormat.Cmyk, "CMYKA");
	}

	public static PixelDataFormat getYcck(int bits)
	{
		if (bits == 8)
		{
			return YCCK;
		}
		else
		{
			return new PixelDataFormat(new int[] { bits, bits, bits, bits }, PixelFormat.Ycck, "YCCK");
		}
	}

	public static PixelDataFormat getCieLab(int l, int a, int b)
	{
		// Always builds a new object, with the widths kept in the order l, a, b.
		return new PixelDataFormat(new int[] { l, a, b }, PixelFormat.CieLab, "CieLab");
	}

	public static boolean op_Inequality(PixelDataFormat a, PixelDataFormat b)
	{
		return !op_Equality(a, b);
	}

	public static boolean op_Equality(PixelDataFormat a, PixelDataFormat b)
	{
		// Two references to the same object, and two nulls, are equal; exactly one null is not.
		// Otherwise the descriptions decide.
		if (a == b)
		{
			return true;
		}

		// If one is null, but not both, return false.
		if (a == null || b == null)
		{
			return false;
		}

		boolean isEqual = false;
		if (!ObjectHelper.referenceEquals(a, null) && !ObjectHelper.referenceEquals(b, null))
		{
			// The same test as equals: only the descriptions are compared.
			isEqual = StringFormatter.stringsEqual(a.description, b.description);
		}
		else if (ObjectHelper.referenceEquals(a, null) && ObjectHelper.referenceEquals(b, null))
		{
			isEqual = true;
		}

		return isEqual;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		// pixelFormat and indexed are not compared. Two formats differ only when their caption or
		// channel widths differ.
		if (obj instanceof PixelDataFormat)
		{
			PixelDataFormat target = (PixelDataFormat) obj;
			return StringFormatter.stringsEqual(target.description, this.description);
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same string that equals compares, so equal formats always share a hash code.
		return description.hashCode();
	}

	@Override
	public String toString()
	{
		// For example, getRgb24BppPng() prints RGB24Bpp, used channels: 8,8,8.
		return description;
	}
}
