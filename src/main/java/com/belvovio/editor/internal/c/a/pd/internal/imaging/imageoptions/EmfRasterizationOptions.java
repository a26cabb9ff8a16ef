package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

/**
 * EMF rasterization options: the options EmfImage.rasterize requires (any other options type is
 * refused there).
 */
public class EmfRasterizationOptions extends MetafileRasterizationOptions
{
	/**
	 * Gets or sets the render mode (EmfRenderMode: Auto 0, EmfOnly 1, EmfPlusOnly 2, Dual 3).
	 */
	public int getRenderMode()
	{
		return this.renderMode;
	}

	public void setRenderMode(int value)
	{
		this.renderMode = value;
	}

	private int renderMode;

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
		this.renderMode = source.renderMode;
	}

	@Override
	protected Object cloneOptions()
	{
		return new EmfRasterizationOptions(this);
	}
}
