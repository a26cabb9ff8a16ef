package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.XpsSaveContext;

/**
 * Allows to set format-specific options to control document to XPS format conversion.
 */
public class XpsSaveOptions extends FixedPageSaveOptions
{
	/**
	 * Initializes a new instance of the {@link XpsSaveOptions} class.
	 * Desired save format by default is XPS.
	 */
	public XpsSaveOptions()
	{
		// Defaults to 41, one of the two formats setValidSaveFormat accepts, so a new instance
		// never holds an unchecked format.
		this(41);
	}

	/**
	 * Initializes a new instance of the {@link XpsSaveOptions} class.
	 * 
	 * @param format Desired save format.
	 * @throws IllegalArgumentException Wrong save format  .
	 */
	public XpsSaveOptions(int format)
	{
		// Any format other than 41 or 46 throws here, so the object is never built with an invalid
		// format.
		setValidSaveFormat(format);
	}

	/**
	 * Gets desired save format.
	 * 
	 * @return The save format.
	 */
	@Override public int getSaveFormat()
	{
		return this.saveFormat;
	}
	
	/**
	 * Sets desired save format.
	 * 
	 * @param value The save format.
	 * @throws IllegalArgumentException Wrong save format.
	 */
	@Override public void setSaveFormat(int value)
	{
		setValidSaveFormat(value);
	}

	/**
	 * Sets desired save format.
	 * 
	 * @param value The save format.
	 * @throws IllegalArgumentException Wrong save format.
	 */
	private void setValidSaveFormat(int value)
	{
		// Only 41 and 46 are accepted; any other value throws and leaves the current saveFormat
		// unchanged.
		switch(value)
		{
			case 41:
			case 46:
				this.saveFormat = value;
				break;
			default:
				throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
	}

	/** 
	 Specifies options that allow to create outlines from headings.
	*/
	private OutlineOptions outlineOptions = new OutlineOptions();
	public OutlineOptions getOutlineOptions()
	{
		return outlineOptions;
	}

	@Override
	final boolean getCreateOutlinesForHeadingsInTables()
	{
		return getOutlineOptions().getCreateOutlinesForHeadingsInTables();
	}

	/** 
	 Gets a value determining whether to use book fold printing settings.
	 Default is <b>false</b>.
	*/

	private boolean useBookFoldPrintingSettings;
	public boolean getUseBookFoldPrintingSettings()
	{
		return useBookFoldPrintingSettings;
	}
	public void setUseBookFoldPrintingSettings(boolean value)
	{
		useBookFoldPrintingSettings = value;
	}

	@Override
	final boolean usesLegacyOutlines()
	{
		// This options type always reports legacy outlines, regardless of the outline options set.
		return true;
	}

	/**
	 * Builds a new context on each call. The OpenXPS flag is copied from the format at call time,
	 * so a later setSaveFormat does not change an existing context.
	 */
	final XpsSaveContext createSaveContext(com.belvovio.editor.internal.layout4.Document doc)
	{
		XpsSaveContext context = new XpsSaveContext(doc.getLayoutModel());
		context.setOutlineSettings(outlineOptions.createOutlineSettings());
		context.setMetafileSettings(getMetafileRenderingOptions().createMetafileSettings(doc, getOptimizeOutput()));
		// 46 selects the OpenXPS flavour of the output
		context.setOpenXps(getSaveFormat() == 46);
		context.setWarningCallback(new WarningCallbackAdapter(doc.getWarningCallback()));
		context.setJpegQuality(getJpegQuality());
		return context;
	}

	/// <summary>
	/// Stores desired format for saving.
	/// </summary>
	private int saveFormat;
}
