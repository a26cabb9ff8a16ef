package com.belvovio.editor.internal.c.a.t;

/** 
 XamlOptions is a SaveOptions class which is used to save a document in the XAML format.
*/
public class XamlOptions extends SaveOptions implements IOptionsCopyable
{

	/** 
	 Creates a new XamlOptions.
	*/
	public XamlOptions()
	{
		setSaveFormat(9);
	}

	/** 
	 Initializes a new instance of the {@link XamlOptions} class from other save options.
	 
	 @param options The save options.
	*/
	private XamlOptions(SaveOptions options)
	{
		super(options);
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
		return new XamlOptions(this);
	}

	@Override
	SaveHandler createSaveHandler()
	{
		return new XamlSaveWriter(this);
	}
}
