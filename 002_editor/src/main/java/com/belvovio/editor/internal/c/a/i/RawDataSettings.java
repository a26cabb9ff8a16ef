package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IIndexedColorConverter;

/**
 * Options for producing raw pixel data: target format, palette, dithering, converters, fallback
 * index and line size. Everything starts as null or 0.
 */
public class RawDataSettings
{
	public RawDataSettings()
	{
	}

	/**
	 * Shallow copy: the palette, converters and format are shared, not duplicated. The source must
	 * be non-null, and its format is copied even when null because the setter is bypassed.
	 */
	public RawDataSettings(RawDataSettings copy)
	{
		colorPalette = copy.colorPalette;
		ditheringMethod = copy.ditheringMethod;
		indexedColorConverter = copy.indexedColorConverter;
		customColorConverter = copy.customColorConverter;
		fallbackIndex = copy.fallbackIndex;
		lineSize = copy.lineSize;
		pixelDataFormat = copy.pixelDataFormat;
	}

	/**
	 * Target pixel data format.
	 */
	private PixelDataFormat pixelDataFormat;

	public PixelDataFormat getPixelDataFormat()
	{
		return pixelDataFormat;
	}

	/**
	 * Null is rejected here, yet the default constructor leaves the field null, so the getter can
	 * return null until this is called.
	 */
	public void setPixelDataFormat(PixelDataFormat value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		pixelDataFormat = value;
	}

	/**
	 * Color palette needed for palette-based pixel data formats.
	 * Default value is null.
	 */
	private IColorPalette colorPalette;

	public IColorPalette getColorPalette()
	{
		return colorPalette;
	}

	public void setColorPalette(IColorPalette value)
	{
		colorPalette = value;
	}

	/**
	 * Dithering method used in the case of insufficient source color palette.
	 */
	private int ditheringMethod;

	public int getDitheringMethod()
	{
		return ditheringMethod;
	}

	public void setDitheringMethod(int value)
	{
		ditheringMethod = value;
	}

	/**
	 * Indexed output converter, which can be used to apply color effects to pixels by their
	 * indexes.
	 * Default value is null.
	 */
	private IIndexedColorConverter indexedColorConverter;

	public IIndexedColorConverter getIndexedColorConverter()
	{
		return indexedColorConverter;
	}

	public void setIndexedColorConverter(IIndexedColorConverter value)
	{
		indexedColorConverter = value;
	}

	/**
	 * Output converter, which can be used to apply color effects to pixels.
	 * Default value is null.
	 */
	private IColorConverter customColorConverter;

	public IColorConverter getCustomColorConverter()
	{
		return customColorConverter;
	}

	public void setCustomColorConverter(IColorConverter value)
	{
		customColorConverter = value;
	}

	/**
	 * Color index used when a color cannot be converted to the target palette.
	 * Default value is 0
	 */
	private int fallbackIndex;

	public int getFallbackIndex()
	{
		return fallbackIndex;
	}

	public void setFallbackIndex(int value)
	{
		fallbackIndex = value;
	}

	/**
	 * Line size, the bytes count used for one line (including paddings, if they exist).
	 */
	private int lineSize;

	/**
	 * Bytes per stored line, padding included, so it can exceed width times bytes per pixel.
	 */
	public int getLineSize()
	{
		return lineSize;
	}

	public void setLineSize(int value)
	{
		lineSize = value;
	}

	/**
	 * Always builds a plain RawDataSettings through the copy constructor, so T should be
	 * RawDataSettings itself.
	 */
	public <T extends RawDataSettings> T copy()
	{
		return (T)new RawDataSettings(this);
	}
}
