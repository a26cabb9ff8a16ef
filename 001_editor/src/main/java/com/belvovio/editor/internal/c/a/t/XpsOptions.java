package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.au.MetafileRenderingOptions;

/** 
 Options for saving in the XPS format.
*/
public class XpsOptions extends SaveOptions implements IOptionsCopyable
{

	private final MetafileRenderingOptions renderSettings;

	/** 
	 Initializes a new instance of the {@link XpsOptions} class.
	*/
	public XpsOptions()
	{
		this.renderSettings = new MetafileRenderingOptions();
		setSaveFormat(8);
	}

	/** 
	 Initializes a new instance of the {@link XpsOptions} class from other save options.
	 
	 @param options The save options.
	*/
	private XpsOptions(SaveOptions options)
	{
		super(options);
		this.renderSettings = new MetafileRenderingOptions();
		setSaveFormat(options.getSaveFormat());
	}

	@Override
	public final void copyOutputPropertiesFrom(SaveOptions source)
	{
		this.applyPageCount(source.getPageCount());
	}

	@Override
	public final SaveOptions deepClone()
	{
		return new XpsOptions(this);
	}

	/** 
	 Gets or sets a value that controls whether metafile objects are rendered as bitmaps.
	*/
	public final boolean getRenderMetafileAsBitmap()
	{
		return this.renderSettings.isRenderMetafileAsBitmap();
	}
	public final void setRenderMetafileAsBitmap(boolean value)
	{
		this.renderSettings.setRenderMetafileAsBitmap(value);
	}


	@Override
	SaveHandler createSaveHandler()
	{
		return new XpsSaveWriter(this);
	}

	final MetafileRenderingOptions getRenderSettings()
	{
		return this.renderSettings;
	}
}
