package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

/**
 * EMF rasterization options: the options EmfImage.rasterize requires (any other options type is
 * refused there).
 */
public class EmfRasterizationOptions extends MetafileRasterizationOptions
{
	/**
	 * Initializes a new instance of the {@link EmfRasterizationOptions} class.
	 */
	public EmfRasterizationOptions()
	{
	}

	/**
	 * Initializes a new instance of the {@link EmfRasterizationOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	protected EmfRasterizationOptions(EmfRasterizationOptions source)
	{
		super(source);
	}

	@Override
	protected Object cloneOptions()
	{
		return new EmfRasterizationOptions(this);
	}
}
