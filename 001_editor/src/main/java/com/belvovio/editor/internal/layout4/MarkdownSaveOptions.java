package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
* Provides a wide variety of options to convert documents to Markdown format. 
*/
public class MarkdownSaveOptions extends TxtSaveOptionsBase
{
    /**
     * Holds the image callback and the base64 flag, so those settings travel with the object that
     * prepareRenderOptions hands out.
     */
    private XamlLayoutOptions renderOptions = new XamlLayoutOptions();

    private int tableContentAlignment;
    private String imagesFolder;
    private int listExportMode;

    ///
    ///<summary>
    ///Creates new instance of options to convert to Markdown.
    ///</summary>
    ///
    public MarkdownSaveOptions()
    {
        // These are fixed render defaults. Base64 export starts off because
        // getExportImagesAsBase64 reads saveAsSingleImage.
        this.renderOptions.quality = 96;
        this.renderOptions.imageScale = 1.0f;

        this.renderOptions.saveAsSingleImage = false;
        this.renderOptions.useAntialias = true;

        // Starts as an empty string rather than null, so the getter returns a non-null value until
        // the setter is called.
        this.imagesFolder = "";
    }

    ///
    ///<summary>
    ///Save format for this save options - Markdown
    ///</summary>
    ///
    @Override
    public int getSaveFormat()
    {
        return 73;
    }

	@Override
	public void setSaveFormat(int saveFormat) {
		// Only the value reported by getSaveFormat is accepted. Any other value throws and nothing
		// is stored.
		if (saveFormat != 73)
            throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
	}

    ///
    ///<summary>
    ///Markdown content alignment for table cells.
    ///</summary>
    ///
    public int getTableContentAlignment()
    {
        return this.tableContentAlignment;
    }

    /**
     * Stored as given with no range check. It defaults to 0.
     */
    public void setTableContentAlignment(int value)
    {
        this.tableContentAlignment = value;
    }

    ///
    ///<summary>
    ///Specifies folder for images to be exported to.
    ///</summary>
    ///
    public String getImagesFolder()
    {
        return this.imagesFolder;
    }

    public void setImagesFolder(String value)
    {
        MapUtil.validateArgument(value, "ImagesFolder");
        this.imagesFolder = value;
    }

    ///
    ///<summary>
    ///Specifies the callback handler for images.
    ///</summary>
    ///
    public IImageSavingCallback getImageSavingCallback()
    {
        return this.renderOptions.callback;
    }

    public void setImageSavingCallback(IImageSavingCallback value)
    {
        this.renderOptions.callback = value;
    }

    ///
    ///<summary>
    ///When set to true, images will be exported as base64.
    ///</summary>
    ///
    public boolean getExportImagesAsBase64()
    {
        return this.renderOptions.saveAsSingleImage;
    }

    public void setExportImagesAsBase64(boolean value)
    {
        this.renderOptions.saveAsSingleImage = value;
    }

    ///
    ///<summary>
    ///Gets or sets the list export mode.
    ///</summary>
    ///
    public int getListExportMode()
    {
        return this.listExportMode;
    }

    public void setListExportMode(int value)
    {
        this.listExportMode = value;
    }

    /**
     * Returns the instance held here, not a copy, so changes the caller makes show up in later
     * calls.
     */
    final XamlLayoutOptions prepareRenderOptions()
    {
        this.renderOptions.isEmbedded = this.getUseAntiAliasing();
        return this.renderOptions;
    }

}
