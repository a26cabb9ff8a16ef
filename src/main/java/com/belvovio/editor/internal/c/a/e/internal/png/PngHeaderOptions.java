/*
 * Holds PNG header settings: color type (RGB by default), interlacing, compression method and
 * level, and bit depth. Only the compression level is range-checked when it is set. Color type and
 * bit depth are stored as given, and only validate() checks them against each other.
 */
package com.belvovio.editor.internal.c.a.e.internal.png;

import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.imaging.ProcessorContext;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class PngHeaderOptions extends ProcessorContext
{
	/**
	 * Possible values are:
	 * 0: Grayscale
	 * 2: RGB
	 * 3: Indexed
	 * 4: Grayscale + alpha
	 * 6: RGBA
	 */
	private int colorType = 2;

	public int getColorType()
	{
		return colorType;
	}

	/**
	 * Any int is stored here; an unlisted value makes validate() throw.
	 */
	public void setColorType(int value)
	{
		colorType = value;
	}

	private boolean interlaced;

	public boolean isInterlaced()
	{
		return interlaced;
	}

	public void setInterlaced(boolean value)
	{
		interlaced = value;
	}

	/**
	 * It is private and has no setter, so it stays 0.
	 */
	private int compressionMethod = 0;

	public int getCompressionMethod()
	{
		return compressionMethod;
	}

	/**
	 * From 0 to 9.
	 */
	private int compressionLevel = 6;

	public int getCompressionLevel()
	{
		return compressionLevel;
	}

	/**
	 * Accepts 0 to 9 inclusive; 10 or -1 throws ArgumentOutOfRangeException and leaves the level
	 * unchanged.
	 */
	public void setCompressionLevel(int value)
	{
		if (value <= 9 && value >= 0)
			compressionLevel = value;
		else
			throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
	}

	/**
	 * The default of 8 passes validate() for every listed color type.
	 */
	private byte bitDepth = 8;
	public byte getBitDepth()
	{
		return bitDepth;
	}

	/**
	 * There is no check here; an unsupported depth is caught only by validate().
	 */
	public void setBitDepth(byte value)
	{
		bitDepth = value;
	}

	/**
	 * Validates the bit depth against the color type.
	 */
	public void validate()
	{
		// Types 0 and 3 accept a depth of 1, 2, 4 or 8, and types 2, 4 and 6 accept only 8. Any
		// other type throws ArgumentOutOfRangeException. For example, type 6 with depth 4 throws
		// DeflateException, while type 3 with depth 4 passes.
		switch (getColorType())
		{
			case 0:
			{
				if (TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 1
						&& TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 2
						&& TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 4
						&& TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new DeflateException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
				}
				break;
			}
			case 2:
			{
				if (TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new DeflateException("Bit depth of 8 bits are supported for RGB images.");
				}
				break;
			}
			case 3:
			{
				if (TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 1
						&& TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 2
						&& TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 4
						&& TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new DeflateException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
				}
				break;
			}
			case 4:
			{
				if (TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new DeflateException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
				}
				break;
			}
			case 6:
			{
				if (TypeConverter.toInt(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new DeflateException("Bit depth of 8 bits are supported for RGBA images.");
				}
				break;
			}
			default:
			{
				throw new ArgumentOutOfRangeException();
			}

		}
	}

}
