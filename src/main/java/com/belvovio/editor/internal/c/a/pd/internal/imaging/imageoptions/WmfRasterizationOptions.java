package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

/**
 * WMF rasterization options
 */
public class WmfRasterizationOptions extends MetafileRasterizationOptions
{
	/**
	 * Gets or sets the render mode.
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
	 * Initializes a new instance of the {@link WmfRasterizationOptions} class.
	 */
	public WmfRasterizationOptions()
	{
		// Explicitly 0, which is also the int default.
		this.renderMode = 0;
	}

	/**
	 * Initializes a new instance of the {@link WmfRasterizationOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	protected WmfRasterizationOptions(WmfRasterizationOptions source)
	{
		super(source);
		// The base copy runs first, and then the render mode is copied.
		this.renderMode = source.renderMode;
	}

	@Override
	protected Object cloneOptions()
	{
		// Returns a WmfRasterizationOptions built by the copy constructor, so clones keep this
		// type.
		return new WmfRasterizationOptions(this);
	}
}
