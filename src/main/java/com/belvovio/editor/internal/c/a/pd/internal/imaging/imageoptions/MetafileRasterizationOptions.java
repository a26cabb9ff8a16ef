package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

/**
 * Rasterization options common to the metafile formats (WMF, EMF): the vector options of the base
 * class, taken by the metafile images' rasterize methods.
 */
public class MetafileRasterizationOptions extends VectorRasterizationOptions
{
	/**
	 * Initializes a new instance of the {@link MetafileRasterizationOptions} class.
	 */
	public MetafileRasterizationOptions()
	{
	}

	/**
	 * Initializes a new instance of the {@link MetafileRasterizationOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	protected MetafileRasterizationOptions(MetafileRasterizationOptions source)
	{
		super(source);
	}

	protected Object cloneOptions()
	{
		return new MetafileRasterizationOptions(this);
	}
}
