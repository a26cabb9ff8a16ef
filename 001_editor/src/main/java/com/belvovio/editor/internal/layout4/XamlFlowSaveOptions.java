package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Contains properties and methods to control the rendering of a Word document into XAML Flow format
 when converting from one format to another.

*/
public class XamlFlowSaveOptions extends SaveOptions
{
	
	private String imagesFolder = "";
	private String imagesFolderAlias = "";
	private int saveFormat;
	private XamlLayoutOptions layoutOptions = new XamlLayoutOptions();

	/**
	 Initializes a new instance of the <see cref="XamlFlowSaveOptions"/> class.

	*/
	public XamlFlowSaveOptions()
	{
		// Format 71 is the default.
		this(71);
	}

	public XamlFlowSaveOptions(int format)
	{
		layoutOptions.imageType = 0;
		layoutOptions.useAntialias = false;
		layoutOptions.quality = 96;
		layoutOptions.saveAsSingleImage = false;
		layoutOptions.imageScale = 1.0f;
		// Only 71 and 72 pass; any other format throws from the constructor.
		checkSaveFormat(format);
	}

	/** 
	 Get the save format.

	*/
	@Override
	public int getSaveFormat()
	{
		return saveFormat;
	}

	@Override
	public void setSaveFormat(int value)
	{
		checkSaveFormat(value);
	}

	/**
	 * The only place saveFormat is written, so it always holds 71 or 72.
	 */
	private void checkSaveFormat(int value)
	{
		switch (value)
		{
			case 71:
			case 72:
				saveFormat = value;
				break;
			default:
				throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
	}

	/** 
	 Specifies the folder, where images resulting from the conversion will be saved.
 
	*/
	public String getImagesFolder()
	{
		return imagesFolder;
	}

	public void setImagesFolder(String value)
	{
		// Null is rejected; an empty string, the initial value, is allowed.
		MapUtil.validateNotNull(value, "ImagesFolder");
		imagesFolder = value;
	}

	/** 
	 Specifies, how to reference images in the resulting XAML.
 
	*/
	public String getImagesFolderAlias()
	{
		return imagesFolderAlias;
	}

	public void setImagesFolderAlias(String value)
	{
		MapUtil.validateNotNull(value, "ImagesFolderAlias");
		// Same rule as the images folder: null throws, empty is allowed.
		imagesFolderAlias = value;
	}

	/** 
	 Provides an ability to control the process of image saving.
 
	*/
	public IImageSavingCallback getImageSavingCallback()

	{
		// The callback is kept in layoutOptions, so it travels with getLayoutOptions.
		return layoutOptions.callback;
	}

	public void setImageSavingCallback(IImageSavingCallback value)
	{
		layoutOptions.callback = value;
	}

	final XamlLayoutOptions getLayoutOptions()
	{
		// Returns the held object itself; changes to it affect these options.
		return layoutOptions;
	}
}
