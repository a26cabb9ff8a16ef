package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

	/**
	 * WMF format options
	 */
	public class WmfOptions extends MetafileOptions
	{
	/**
	 * Initializes a new instance of the {@link WmfOptions} class.
	 */
	public WmfOptions()
	{
	}

	/**
	 * Initializes a new instance of the {@link WmfOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	protected WmfOptions(WmfOptions source)
	{
		// Has no fields of its own. All state comes from MetafileOptions.
		super(source);
	}

	@Override
	protected Object memberwiseClone()
	{
		// Returns a WmfOptions built by the copy constructor, so clones keep this type.
		return new WmfOptions(this);
	}
	}
