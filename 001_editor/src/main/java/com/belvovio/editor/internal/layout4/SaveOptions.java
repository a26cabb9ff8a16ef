package com.belvovio.editor.internal.layout4;

/**
 * Base of the options for saving a document in one of the save formats: the format itself, the
 * template, how DrawingML effects are rendered, which built-in properties and fields are brought
 * up to date on save, and the progress callback.
 */
public abstract class SaveOptions
{
	private String defaultTemplate;
	private int dmlEffectsRenderingMode;
	private int dml3DEffectsRenderingMode;
	private IDocumentSavingCallback progressCallback;
	private boolean updateFields = true;
	private boolean updateLastSavedTimeProperty;
	private boolean updateLastPrintedProperty;
	private boolean updateCreatedTimeProperty;
	private boolean exportGeneratorName = true;
	private boolean useAntiAliasing;
	private boolean prettyFormat;
	private boolean allowEmbeddingPostScriptFonts;

	/**
	 * The format the document is saved in (a SaveFormat value).
	 */
	public abstract int getSaveFormat();

	public abstract void setSaveFormat(int value);

	/**
	 * Whether fonts and other resources may be embedded in the output; fixed-page formats say no.
	 */
	boolean isEmbeddingAllowed()
	{
		return true;
	}

	/**
	 * Whether the format is a flow format (the document's own structure), as opposed to a
	 * fixed-page format (the laid-out pages).
	 */
	boolean isFlowFormat()
	{
		return !(this instanceof FixedPageSaveOptions);
	}

	/**
	 * Whether the output is split into several parts; only formats that can split say yes.
	 */
	boolean shouldSplitDocument()
	{
		return false;
	}

	/**
	 * Path of the template used when the document has none attached.
	 */
	public String getDefaultTemplate()
	{
		return defaultTemplate;
	}

	public void setDefaultTemplate(String value)
	{
		defaultTemplate = value;
	}

	public int getDmlEffectsRenderingMode()
	{
		return dmlEffectsRenderingMode;
	}

	public void setDmlEffectsRenderingMode(int value)
	{
		dmlEffectsRenderingMode = value;
	}

	public int getDml3DEffectsRenderingMode()
	{
		return dml3DEffectsRenderingMode;
	}

	public void setDml3DEffectsRenderingMode(int value)
	{
		dml3DEffectsRenderingMode = value;
	}

	public IDocumentSavingCallback getProgressCallback()
	{
		return progressCallback;
	}

	public void setProgressCallback(IDocumentSavingCallback value)
	{
		progressCallback = value;
	}

	/**
	 * Whether fields are updated before the document is saved.
	 */
	public boolean getUpdateFields()
	{
		return updateFields;
	}

	public void setUpdateFields(boolean value)
	{
		updateFields = value;
	}

	public boolean getUpdateLastSavedTimeProperty()
	{
		return updateLastSavedTimeProperty;
	}

	public void setUpdateLastSavedTimeProperty(boolean value)
	{
		updateLastSavedTimeProperty = value;
	}

	public boolean getUpdateLastPrintedProperty()
	{
		return updateLastPrintedProperty;
	}

	public void setUpdateLastPrintedProperty(boolean value)
	{
		updateLastPrintedProperty = value;
	}

	public boolean getUpdateCreatedTimeProperty()
	{
		return updateCreatedTimeProperty;
	}

	public void setUpdateCreatedTimeProperty(boolean value)
	{
		updateCreatedTimeProperty = value;
	}

	/**
	 * Whether the name and version of the generator are written into the output.
	 */
	public boolean getExportGeneratorName()
	{
		return exportGeneratorName;
	}

	public void setExportGeneratorName(boolean value)
	{
		exportGeneratorName = value;
	}

	public boolean getUseAntiAliasing()
	{
		return useAntiAliasing;
	}

	public void setUseAntiAliasing(boolean value)
	{
		useAntiAliasing = value;
	}

	/**
	 * Whether text output (XML, HTML...) is indented and broken into lines for reading; off by
	 * default.
	 */
	public boolean getPrettyFormat()
	{
		return prettyFormat;
	}

	public void setPrettyFormat(boolean value)
	{
		prettyFormat = value;
	}

	/**
	 * Whether PostScript-outline (CFF) fonts may be embedded when fonts are embedded; off by
	 * default.
	 */
	public boolean getAllowEmbeddingPostScriptFonts()
	{
		return allowEmbeddingPostScriptFonts;
	}

	public void setAllowEmbeddingPostScriptFonts(boolean value)
	{
		allowEmbeddingPostScriptFonts = value;
	}
}
