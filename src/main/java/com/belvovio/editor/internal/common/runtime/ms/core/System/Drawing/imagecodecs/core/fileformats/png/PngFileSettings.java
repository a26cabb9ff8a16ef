/*
 * Plain holder for one PNG's size, colour type, bit depth, interlace, filter, compression,
 * palette, resolution, transparency and background, shared by the image and the save path. It is
 * filled from PngOptions or field by field; width and height never come from options and must be
 * set separately. Two helpers derive byte sizes from bit depth and the colour type's channel
 * count.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PngFileSettings
{

	private int backgroundColor = 0;
	private byte bitDepth;
	private int colorType;
	private boolean hasBackgroundColor;
	/**
	 * Unsigned 32-bit size kept in a long; PngImage narrows it to int.
	 */
	private long height;
	private double horizontalResolution;
	private byte interlace;
	private IColorPalette palette;
	private int transparentColor = 0;
	private double verticalResolution;
	private long width;
	private boolean writeResolution;
	private boolean writeTransparentColor;
	private int filterType;
	private int deflateCompressionLevel;

	public PngFileSettings()
	{
	}

	/**
	 * Resolution is marked for writing only when the options carry resolution settings; background
	 * and transparency stay off, and the size stays 0.
	 */
	public PngFileSettings(PngOptions options)
	{
		setColorType(options.getColorType());
		deflateCompressionLevel = options.getCompressionLevel();
		setWriteResolution(options.getResolutionSettings() == null ? false : true);
		if (options.getResolutionSettings() != null)
		{
			verticalResolution = options.getResolutionSettings().getVerticalResolution();
			horizontalResolution = options.getResolutionSettings().getHorizontalResolution();

		}
		// Progressive maps to interlace 1, otherwise 0; PngImage.saveData reverses this mapping.
		interlace = Operators.castToByte(options.getProgressive() ? 1 : 0, 9);
		palette = options.getPalette();
		filterType = options.getFilterType();
		setBitDepth(options.getBitDepth());
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(int value)
	{
		backgroundColor = value;
	}

	public byte getBitDepth()
	{
		return bitDepth;
	}

	public void setBitDepth(byte value)
	{
		bitDepth = value;
	}

	public int getColorType()
	{
		return colorType;
	}

	public void setColorType(int value)
	{
		colorType = value;
	}

	/**
	 * Samples per pixel; indexed colour counts one for its palette index, and unknown codes throw
	 * ArgumentOutOfRangeException.
	 */
	public int getChannelsCount()
	{
		switch (getColorType())
		{
			case PngColorType.Grayscale:
				return 1;
			case PngColorType.Truecolor:
				return 3;
			case PngColorType.IndexedColor:
				return 1;
			case PngColorType.GrayscaleWithAlpha:
				return 2;
			case PngColorType.TruecolorWithAlpha:
				return 4;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	public boolean hasBackgroundColor()
	{
		return hasBackgroundColor;
	}

	public void setBackgroundColor(boolean value)
	{
		hasBackgroundColor = value;
	}

	public long getHeight()
	{
		return height;
	}

	public void setHeight(long value)
	{
		height = value;
	}

	public double getHorizontalResolution()
	{
		return horizontalResolution;
	}

	public void setHorizontalResolution(double value)
	{
		horizontalResolution = value;
	}

	public byte getInterlace()
	{
		return interlace;
	}

	public void setInterlace(byte value)
	{
		interlace = value;
	}

	public IColorPalette getPalette()
	{
		return palette;
	}

	public void setPalette(IColorPalette value)
	{
		palette = value;
	}

	public int getCompressionLevel()
	{
		return deflateCompressionLevel;
	}

	public void setCompressionLevel(int value)
	{
		deflateCompressionLevel = value;
	}

	public int getTransparentColor()
	{
		return transparentColor;
	}

	public void setTransparentColor(int value)
	{
		transparentColor = value;
	}

	public double getVerticalResolution()
	{
		return verticalResolution;
	}

	public void setVerticalResolution(double value)
	{
		verticalResolution = value;
	}

	public long getWidth()
	{
		return width;
	}

	public void setWidth(long value)
	{
		width = value;
	}

	public boolean getWriteResolution()
	{
		return writeResolution;
	}

	public void setWriteResolution(boolean value)
	{
		writeResolution = value;
	}

	public boolean getWriteTransparentColor()
	{
		return writeTransparentColor;
	}

	public void setWriteTransparentColor(boolean value)
	{
		writeTransparentColor = value;
	}

	public int getFilterType()
	{
		return filterType;
	}

	public void setFilterType(int value)
	{
		filterType = value;
	}

	/**
	 * Bytes for a row of lineLength pixels, rounded up to whole bytes: 1-bit grayscale with 10
	 * pixels gives 10 / 8 = 1.25, so 2; 8-bit RGBA with 100 pixels gives 400.
	 */
	public int lineByteLen(int lineLength)
	{
		return Operators.castToInt32(msMath.ceiling(Operators.castToInt32(Byte.valueOf(getBitDepth()), 6) * getChannelsCount() * lineLength / (double)8), 14);
	}

	/**
	 * Whole bytes per pixel, bit depth × channels shifted right by 3: 16-bit Truecolor gives 48 >>
	 * 3 = 6, while depths that pack several pixels into a byte give 0.
	 */
	public int getSampleLen()
	{
		return Operators.castToInt32(getBitDepth(), 6) * getChannelsCount() >> 3;
	}
}
