package com.belvovio.editor.internal.c.a.c;

/**
 * Contains attributes and methods to specify SVG image/print options.
 */
public class SvgImageOptions
	extends ImageOrPrintOptions
{
	/**
	 * Initializes a new instance of this class.
	 */
	public SvgImageOptions()
	{
		// The image type is fixed at 68; setImageType ignores its argument.
		initImageType(68);
		vectorImage = true;
	}

	/**
	 * Returns the image format.
	 */
	@Override
	public int getImageType()
	{
		return 68;
	}

	/**
	 * Sets the image format.
	 *
	 * @param value The value. Ignored; the type is always SVG.
	 */
	@Override
	public void setImageType(int value)
	{
	}


	/**
	 * Gets and sets whether the output will fit to viewport.
	 */
	public boolean getFitToViewPort()
	{
		// The fit, CSS prefix and font type settings live in getSvgOptions, not in fields of this
		// class.
		return getSvgOptions().isFitToViewPort();
	}


	public void setFitToViewPort(boolean value)
	{
		getSvgOptions().setFitToViewPort(value);
	}

	/**
	 * Gets a CSS prefix for the output.
	 */
	public String getCssPrefix()
	{
		return getSvgOptions().getCssPrefix();
	}

	public void setCssPrefix(String value)
	{
		getSvgOptions().setCssPrefix(value);
	}

	/**
	 * Gets and sets the embedded font type.
	 */
	public int getEmbeddedFontType()
	{
		return decodeEmbeddedFontType(getSvgOptions().getEmbeddedFontType());
	}

	public void setEmbeddedFontType(int value)
	{
		getSvgOptions().setEmbeddedFontType(encodeEmbeddedFontType(value));
	}

	@Override
	ImageOrPrintOptions createInstance()
	{
		return new SvgImageOptions();
	}

	@Override
	void copyFrom(ImageOrPrintOptions value)
	{
		// No SVG-specific state is copied beyond the base class.
		super.copyFrom(value);

		if (value instanceof SvgImageOptions)
		{
			SvgImageOptions opt = (SvgImageOptions) value;
		}
	}

	/**
	 * Both mappings keep 0 and 1 and turn any other value into 0.
	 */
	private static int encodeEmbeddedFontType(int type)
	{
		switch (type)
		{
		case 0:
			return 0;
		case 1:
			return 1;
		}

		return 0;
	}

	private static int decodeEmbeddedFontType(int type)
	{
		switch (type)
		{
		case 0:
			return 0;
		case 1:
			return 1;
		}

		return 0;
	}
}
