package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents information about the format of image pixels.
 */
public class PixelFormat2
{
	// predefined formats

	private static final PixelFormat2 RGB32_BPP = new PixelFormat2(new int[] { 8, 8, 8, 8 }, 1, "Rgb32Bpp");
	/**
	 * Equality uses only the description (name plus channel depths), so this and RGB32_BPP stay
	 * distinct only through their names. The colorType value is never compared.
	 */
	private static final PixelFormat2 CMYK_32_BPP = new PixelFormat2(new int[] { 8, 8, 8, 8 }, 4, "CMYK");
	private static final PixelFormat2 RGB24_BPP_PLAIN = new PixelFormat2(new int[] { 8, 8, 8 }, 1, "Rgb24Bpp");
	private static final PixelFormat2 RGB16_BPP_555 = new PixelFormat2(new int[] { 5, 5, 5, 1 }, 1, "Rgb16Bpp555");
	private static final PixelFormat2 RGB16_BPP_565 = new PixelFormat2(new int[] { 5, 6, 5 }, 1, "Rgb16Bpp565");
	private static final PixelFormat2 RGB_INDEXED_8_BPP = new PixelFormat2(new int[] { 8 }, 1, "RgbIndexed8Bpp");
	private static final PixelFormat2 RGB_INDEXED_4_BPP = new PixelFormat2(new int[] { 4 }, 1, "RgbIndexed4Bpp");
	private static final PixelFormat2 RGB_INDEXED_2_BPP = new PixelFormat2(new int[] { 2 }, 1, "RgbIndexed2Bpp");
	private static final PixelFormat2 RGB_INDEXED_1_BPP = new PixelFormat2(new int[] { 1 }, 1, "RgbIndexed1Bpp");
	private static final PixelFormat2 YCBCR = new PixelFormat2(new int[] { 8, 8, 8 }, 3, "YCbCr");
	private static final PixelFormat2 GRAYSCALE = new PixelFormat2(new int[] { 8 }, 0, "Grayscale");
	private static final PixelFormat2 YCCK = new PixelFormat2(new int[] { 8, 8, 8, 8 }, 5, "YCCK");
	private static final PixelFormat2 RGBA32_BPP = new PixelFormat2(new int[] { 8, 8, 8, 8 }, 2, "RGBA32Bpp");
	private static final PixelFormat2 RGB24_BPP = new PixelFormat2(new int[] { 8, 8, 8 }, 2, "RGB24Bpp");
	private static final PixelFormat2 GRAYSCALE_ALPHA_16_BPP = new PixelFormat2(new int[] { 8, 8 }, 0, "GrayscaleAlpha16Bpp");

	/**
	 * The constructor stores the array as passed and computes bitsPerPixel and description from it
	 * once. Changing the array afterwards would make those values stale.
	 */
	private final int []channelDepths;
	private int bitsPerPixel;
	private String description;
	private final int colorType;
	private final String name;

	/**
	 * Initializes a new instance of the {@link PixelFormat2} class.
	 * 
	 * @param channelDepths A list of number of bits per channel (from the first channel to the last)
	 * @param colorType The color type
	 * @param name The pixel format name
	 */
	public PixelFormat2(final int[] channelDepths, final int colorType, final String name)
	{
		this.channelDepths = channelDepths;
		this.colorType = colorType;
		this.name = name;
		bitsPerPixel = 0;
		// Example: name "Rgb16Bpp565" with depths {5, 6, 5} gives "Rgb16Bpp565, used channels:
		// 5,6,5" and 16 bits per pixel. An empty array gives 0 bits and no depths after the colon.
		description = StringHelper.concat(new String[] { name, ", used channels: " });
		for (int i = 0; i < channelDepths.length; i++)
		{
			bitsPerPixel += channelDepths[i];
			description = StringHelper.appendInt(description, channelDepths[i]);
			// The separator goes between depths only, so the text has no trailing comma.
			if (i < channelDepths.length - 1)
			{
				description = StringHelper.appendChar(description, ',');
			}
		}
	}

	// common formats
	public static PixelFormat2 getRgb32Bpp()
	{
		return RGB32_BPP;
	}

	public static PixelFormat2 getCmyk32Bpp()
	{
		return CMYK_32_BPP;
	}

	/**
	 * A new instance is built on every call. Its description lists five depths, so it never equals
	 * CMYK_32_BPP even though both are named "CMYK".
	 */
	public static PixelFormat2 getCmyk40Bpp()
	{
		return new PixelFormat2(new int[] { 8, 8, 8, 8, 8 }, 4, "CMYK");
	}

	public static PixelFormat2 getRgb24BppPlain()
	{
		return RGB24_BPP_PLAIN;
	}

	public static PixelFormat2 getRgb16Bpp555()
	{
		return RGB16_BPP_555;
	}

	public static PixelFormat2 getRgb16Bpp565()
	{
		return RGB16_BPP_565;
	}

	public static PixelFormat2 getRgbIndexed8()
	{
		return RGB_INDEXED_8_BPP;
	}

	public static PixelFormat2 getRgbIndexed4()
	{
		return RGB_INDEXED_4_BPP;
	}

	public static PixelFormat2 getRgbIndexed2()
	{
		return RGB_INDEXED_2_BPP;
	}

	public static PixelFormat2 getRgbIndexed1()
	{
		return RGB_INDEXED_1_BPP;
	}

	public static PixelFormat2 getYCbCr()
	{
		return YCBCR;
	}

	public static PixelFormat2 getGrayscale()
	{
		return GRAYSCALE;
	}

	public static PixelFormat2 getYcck()
	{
		return YCCK;
	}

	public static PixelFormat2 getRgba32Bpp()
	{
		return RGBA32_BPP;
	}

	public static PixelFormat2 getRgb24Bpp()
	{
		return RGB24_BPP;
	}

	public static PixelFormat2 getGrayscaleAlpha16Bpp()
	{
		return GRAYSCALE_ALPHA_16_BPP;
	}

	/**
	 * Gets the color type of the format.
	 * 
	 * @return The color type of the format.
	 */
	public final int getColorType()
	{
		return colorType;
	}

	/**
	 * Gets the total number of bits per pixel.
	 * 
	 * @return The total number of bits per pixel.
	 */
	public final int getBitsPerPixel()
	{
		return bitsPerPixel;
	}

	/**
	 * Gets the number of bytes one pixel takes, rounded up to a whole byte.
	 * 
	 * @return The number of bytes per pixel.
	 */
	public final int getBytesPerPixel()
	{
		return (bitsPerPixel + 7) / 8;
	}

	/**
	 * Gets the number of channels in the format.
	 * 
	 * @return The number of channels in the format.
	 */
	public final int getChannelCount()
	{
		return channelDepths.length;
	}

	/**
	 * Gets the number of bits per channel (from the first channel to the last).
	 * 
	 * @return The number of bits per channel (from the first channel to the last).
	 */
	public final int[] getChannelDepths()
	{
		// A copy is returned so callers cannot alter the depths that bitsPerPixel and description
		// were computed from.
		int[] is = new int[channelDepths.length];
		System.arraycopy(channelDepths, 0, is, 0, channelDepths.length);
		return is;
	}

	/**
	 * Gets the name of the format.
	 * 
	 * @return The name of the format.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Gets the pixel format for the specified bits per pixel value.
	 * 
	 * @param bitsPerPixel Number of bits per pixel.
	 * 
	 * @return The grayscale pixel format
	 */
	public static PixelFormat2 getGrayscale(final int bitsPerPixel)
	{
		// Only a depth of 8 returns the shared constant. Other depths give a new instance each
		// call; these compare equal by description. getGrayscale(16) yields "Grayscale, used
		// channels: 16", which is not equal to GRAYSCALE_ALPHA_16_BPP.
		if (bitsPerPixel == 8)
		{
			return GRAYSCALE;
		}
		return new PixelFormat2(new int[] { bitsPerPixel }, 0, "Grayscale");
	}

	/**
	 * Gets the RGB pixel format for the specified bits per channel.
	 * 
	 * @param bitsPerChannel Number of bits per channel.
	 * 
	 * @return The pixel format
	 */
	public static PixelFormat2 getRgb(final int bitsPerChannel)
	{
		// A depth of 8 maps to RGB24_BPP (color type 2), not RGB24_BPP_PLAIN. A depth of 16 gives
		// "RGB, used channels: 16,16,16", 48 bits, under the name "RGB".
		if (bitsPerChannel == 8)
		{
			return RGB24_BPP;
		}
		return new PixelFormat2(
				new int[] { bitsPerChannel, bitsPerChannel, bitsPerChannel }, 2, "RGB");
	}

	/**
	 * Gets the YCbCr pixel format for the specified bits per channel.
	 * 
	 * @param bitsPerChannel Number of bits per channel.
	 * 
	 * @return The pixel format
	 */
	public static PixelFormat2 getYCbCrOf(final int bitsPerChannel)
	{
		if (bitsPerChannel == 8)
		{
			return YCBCR;
		}
		return new PixelFormat2(
				new int[] { bitsPerChannel, bitsPerChannel, bitsPerChannel }, 3, "YCbCr");
	}

	/**
	 * Gets pixel format of the CMYK color model (Cyan, Magenta, Yellow, blacK) for the specified bits per channel.
	 * 
	 * @param channelDepth Number of bits per channel
	 * 
	 * @return The pixel format
	 */
	public static PixelFormat2 getCmykOf(final int channelDepth)
	{
		if (channelDepth == 8)
		{
			return CMYK_32_BPP;
		}
		return new PixelFormat2(new int[] {
				channelDepth, channelDepth, channelDepth,
				channelDepth }, 4, "CMYK");
	}

	/**
	 * Gets pixel format of the YCCK color model.
	 * 
	 * @param channelDepth Number of bits per channel.
	 * 
	 * @return The pixel format
	 */
	public static PixelFormat2 getYcckOf(final int channelDepth)
	{

		if (channelDepth == 8)
		{
			return YCCK;
		}
		return new PixelFormat2(new int[] {
				channelDepth, channelDepth, channelDepth,
				channelDepth }, 5, "YCCK");
	}

	/**
	 * Determines whether two pixel formats are equivalent (have the same description).
	 * Two {@code null} formats are equivalent.
	 * 
	 * @param f1 The one format.
	 * @param f2 The other format.
	 * 
	 * @return Returns {@code true} if equivalent. Otherwise, {@code false}.
	 */
	public static boolean areEquivalent(final PixelFormat2 f1, final PixelFormat2 f2)
	{
		boolean equivalent = false;
		// If exactly one argument is null, neither branch runs and the result stays false.
		if (!ObjectHelper.areSame(f1, null) && !ObjectHelper.areSame(f2, null))
		{
			equivalent = StringHelper.valueEquals(f1.description, f2.description);
		}
		else if (ObjectHelper.areSame(f1, null) && ObjectHelper.areSame(f2, null))
		{
			equivalent = true;
		}

		return equivalent;
	}

	@Override
	public boolean equals(final Object obj)
	{
		boolean equals = false;
		// Only descriptions are compared, so formats with different color types but the same name
		// and depths count as equal.
		if (TypeHelper.isInstance2(obj, PixelFormat2.class))
		{
			equals = StringHelper.valueEquals(((PixelFormat2)obj).description, description);
		}

		return equals;
	}

	@Override
	public int hashCode()
	{
		// The hash comes from the same description that equals compares, keeping the two
		// consistent.
		return description.hashCode();
	}

	@Override
	public String toString()
	{
		return description;
	}
}
