package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 This class provides methods and properties to save GIF images.
*/
public class GifOptions2 extends RasterOptions
{
	/**
	 * Defaults to true. The copy constructor carries this value over.
	 */
	private boolean sortColors = true;
	private byte disposalMethod;
	private byte backgroundIndex;
	private boolean interlaced;
	private byte colorResolution;
	private boolean hasTransparency;
	/**
	 * Defaults to true. The copy constructor does not copy it, so a copied instance always starts
	 * with true.
	 */
	private boolean useGlobalPalette = true;

	/** 
	 Initializes a new instance of the <see cref="GifOptions2"/> class.
	*/
	public GifOptions2()
	{
	}

	/** 
	 Initializes a new instance of the <see cref="GifOptions2"/> class.
	 
	 @param rasterOptions The raster options.
	*/
	public GifOptions2(GifOptions2 rasterOptions)
	{
		// hasTransparency and useGlobalPalette are not copied, so the new instance keeps false and
		// true for them.
		super(rasterOptions);
		this.sortColors = rasterOptions.sortColors;
		this.disposalMethod = rasterOptions.disposalMethod;
		this.backgroundIndex = rasterOptions.backgroundIndex;
		this.interlaced = rasterOptions.interlaced;
		this.colorResolution = rasterOptions.colorResolution;
	}

	/** 
	 Gets a value indicating whether [use global palette].
	 Default value is true;
	*/
	public boolean isUseGlobalPalette()
	{
		return this.useGlobalPalette;
	}

	/** 
	 Sets a value indicating whether [use global palette].
	*/
	public void isUseGlobalPalette(boolean value)
	{
		this.useGlobalPalette = value;
	}

	/** 
	 Gets or sets color resolution. Maximal value is 7.
	*/
	public byte getColorResolution()
	{
		return this.colorResolution;
	}

	public void setColorResolution(byte value)
	{
		// The check runs before assignment, so a rejected value leaves the previous resolution in
		// place.
		if (TypeHelper.castToInt(value, 6) > 7)
		{
			throw new ArgumentOutOfRangeException("value", "The maximal value for color resolution is 7.");
		}

		this.colorResolution = value;
	}

	/** 
	 Gets or sets a value indicating whether GIF image is interlaced.
	*/
	public boolean isInterlaced()
	{
		return this.interlaced;
	}

	public void isInterlaced(boolean value)
	{
		this.interlaced = value;
	}

	/** 
	 Gets or sets the index of background color.
	*/
	public byte getBackgroundIndex()
	{
		return this.backgroundIndex;
	}

	/**
	 * Not range-checked against any palette size.
	 */
	public void setBackgroundIndex(byte value)
	{
		this.backgroundIndex = value;
	}

	/** 
	 Gets or sets disposal method which is used for this image.
	*/
	public byte getDisposalMethod()
	{
		return this.disposalMethod;
	}

	/**
	 * Stored as given, without validation.
	 */
	public void setDisposalMethod(byte value)
	{
		this.disposalMethod = value;
	}

	/** 
	 Gets or sets a value indicating whether local palette will have sorted colors. Default value is <c>true</c>.
	*/
	public boolean isSortColors()
	{
		return this.sortColors;
	}

	public void isSortColors(boolean value)
	{
		this.sortColors = value;
	}

	/** 
	 Gets or sets a value indicating whether local table has transparency.
	*/
	public boolean getHasTransparency()
	{
		return this.hasTransparency;
	}

	public void setHasTransparency(boolean value)
	{
		this.hasTransparency = value;
	}
}
