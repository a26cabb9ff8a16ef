package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterOptions;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Provides control over PNG codec parameters while loading and saving images in this format.
*/
public class PngOptions2 extends RasterOptions
{
	/**
	 * Color type 2 with the default bit depth of 8 passes validateBitDepth.
	 */
	private int colorType = 2;
	private boolean predictorEnabled;
	private int filterType = 0;
	private int compressionLevel = 6;
	private byte bitDepth = 8;

	/** 
	 Initializes a new instance of the <see cref="PngOptions2"/> class.
	*/
	public PngOptions2()
	{
	}

	/** 
	 Initializes new instance of <see cref="PngOptions2"/> class from another instance.
	 
	 @param source The options to copy from <see cref="PngOptions2"/>
	*/
	public PngOptions2(PngOptions2 source)
	{
		super(source);
		this.compressionLevel = source.compressionLevel;
		this.colorType = source.getColorType();
		// setFilterType and setBitDepth do no checks, so copying never throws for out-of-range
		// values.
		this.setFilterType(source.filterType);
		this.predictorEnabled = source.predictorEnabled;
		this.isPredictorEnabled(source.isPredictorEnabled());
		this.setBitDepth(source.getBitDepth());
	}

	/** 
	 Gets or sets color type for PNG image.
	*/
	public int getColorType()
	{
		return this.colorType;
	}

	/**
	 * Not validated here. A mismatch with the bit depth surfaces only in validateBitDepth.
	 */
	public void setColorType(int value)
	{
		this.colorType = value;
	}

	/** 
	 Gets or sets a value indicating whether prediction is enabled.
	*/
	public boolean isPredictorEnabled()
	{
		return this.predictorEnabled;
	}

	public void isPredictorEnabled(boolean value)
	{
		this.predictorEnabled = value;
	}

	/** 
	 Gets filter type for PNG image pixels.
	*/
	public int getFilterType()
	{
		return this.filterType;
	}

	public void setFilterType(int value)
	{
		this.filterType = value;
	}

	/** 
	 Gets compression level for zlib. Value must be between 0- minimal and 9- maximal compression.
	*/
	public int getCompressionLevel()
	{
		return this.compressionLevel;
	}

	public void setCompressionLevel(int value)
	{
		// Accepts only 0 to 9, the zlib range. The default is 6.
		if (value > 9 || value < 0)
		{
			throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
		}

		this.compressionLevel = value;
	}

	/** 
	 Gets or sets the bit depth.
	*/
	public byte getBitDepth()
	{
		return this.bitDepth;
	}

	/**
	 * Any value is accepted here. validateBitDepth is where the depth is checked against the color
	 * type.
	 */
	public void setBitDepth(byte value)
	{
		this.bitDepth = value;
	}

	/** 
	 Validates a bit depth.
	*/
	public void validateBitDepth()
	{
		// Color types 0 and 3 allow depths of 1, 2, 4 or 8. Types 2, 4 and 6 allow only 8. No type
		// accepts 16. A depth mismatch throws ImageException2, while an unknown color type throws
		// ArgumentOutOfRangeException.
		switch (this.getColorType())
		{
			case 6: // truecolor with alpha
				if (this.bitDepth != 8)
				{
					throw new ImageException2("Bit depth of 8 bits are supported for RGBA images.");
				}

				break;
			case 0: // grayscale
				if ((TypeHelper.toInt(this.bitDepth, 6) == 1) || (TypeHelper.toInt(this.bitDepth, 6) == 2) || (TypeHelper.toInt(this.bitDepth, 6) == 4) || (TypeHelper.toInt(this.bitDepth, 6) == 8))
				{
					// Correct values
				}
				else
				{
					throw new ImageException2("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
				}

				break;
			case 3: // palette
				if (this.bitDepth == 1 || this.bitDepth == 2 || this.bitDepth == 4 || this.bitDepth == 8)
				{
					// Correct values
				}
				else
				{
					throw new ImageException2("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
				}

				break;
			case 2: // truecolor
				if (this.bitDepth == 8)
				{
					// Correct value
				}
				else
				{
					throw new ImageException2("Bit depth of 8 bits are supported for RGB images.");
				}

				break;
			case 4: // grayscale with alpha
				if (this.bitDepth == 8)
				{
					// Correct values
				}
				else
				{
					throw new ImageException2("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
				}

				break;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}
}
