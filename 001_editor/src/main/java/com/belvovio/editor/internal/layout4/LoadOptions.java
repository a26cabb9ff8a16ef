package com.belvovio.editor.internal.layout4;

/**
 * Options for loading a document: the format to load it as (0 lets the loader detect it), the
 * password of an encrypted document, the base URI that relative resource paths resolve against,
 * and the callbacks that see warnings, resources and progress.
 */
public class LoadOptions
{
	private int loadFormat;
	private String password;
	private String baseUri;
	private java.nio.charset.Charset encoding;
	private IWarningCallback warningCallback;
	private IResourceLoadingCallback resourceLoadingCallback;
	private IDocumentLoadingCallback progressCallback;
	private FontSettings fontSettings;
	private LanguagePreferences languagePreferences = new LanguagePreferences();
	private String tempFolder;
	// The newest version the engine knows, unless the caller asks to emulate an older one.
	private int mswVersion = MsWordVersion.WORD_2019;
	private boolean convertMetafilesToPng;

	public LoadOptions()
	{
	}

	LoadOptions(int loadFormat)
	{
		this.loadFormat = loadFormat;
	}

	public LoadOptions(String password)
	{
		this.password = password;
	}

	public LoadOptions(int loadFormat, String password, String baseUri)
	{
		this.loadFormat = loadFormat;
		this.password = password;
		this.baseUri = baseUri;
	}

	/**
	 * A copy of the other options (the callbacks and font settings are shared, not copied).
	 */
	LoadOptions(LoadOptions other)
	{
		this.loadFormat = other.loadFormat;
		this.password = other.password;
		this.baseUri = other.baseUri;
		this.encoding = other.encoding;
		this.warningCallback = other.warningCallback;
		this.resourceLoadingCallback = other.resourceLoadingCallback;
		this.progressCallback = other.progressCallback;
		this.fontSettings = other.fontSettings;
		this.languagePreferences = other.languagePreferences;
		this.tempFolder = other.tempFolder;
		this.mswVersion = other.mswVersion;
		this.convertMetafilesToPng = other.convertMetafilesToPng;
	}

	/**
	 * A copy of these options; subclasses return their own type so that their settings stay.
	 */
	LoadOptions copyOptions()
	{
		return new LoadOptions(this);
	}

	final LoadOptions copy()
	{
		return copyOptions();
	}

	public int getLoadFormat()
	{
		return loadFormat;
	}

	public void setLoadFormat(int value)
	{
		loadFormat = value;
	}

	final void setFormat(int value)
	{
		setLoadFormat(value);
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String value)
	{
		password = value;
	}

	public String getBaseUri()
	{
		return baseUri;
	}

	public void setBaseUri(String value)
	{
		baseUri = value;
	}

	/**
	 * The encoding of a text or markup document; null lets the loader detect it.
	 */
	public java.nio.charset.Charset getEncoding()
	{
		return encoding;
	}

	public void setEncoding(java.nio.charset.Charset value)
	{
		encoding = value;
	}

	public IWarningCallback getWarningCallback()
	{
		return warningCallback;
	}

	public void setWarningCallback(IWarningCallback value)
	{
		warningCallback = value;
	}

	public IResourceLoadingCallback getResourceLoadingCallback()
	{
		return resourceLoadingCallback;
	}

	public void setResourceLoadingCallback(IResourceLoadingCallback value)
	{
		resourceLoadingCallback = value;
	}

	public IDocumentLoadingCallback getProgressCallback()
	{
		return progressCallback;
	}

	public void setProgressCallback(IDocumentLoadingCallback value)
	{
		progressCallback = value;
	}

	/**
	 * The font settings of the loaded document; null means the default settings.
	 */
	public FontSettings getFontSettings()
	{
		return fontSettings;
	}

	public void setFontSettings(FontSettings value)
	{
		fontSettings = value;
	}

	public LanguagePreferences getLanguagePreferences()
	{
		return languagePreferences;
	}

	public String getTempFolder()
	{
		return tempFolder;
	}

	public void setTempFolder(String value)
	{
		tempFolder = value;
	}

	/**
	 * The version of the word processor whose behaviour loading emulates (a MsWordVersion value).
	 */
	public int getMswVersion()
	{
		return mswVersion;
	}

	public void setMswVersion(int value)
	{
		mswVersion = value;
	}

	/**
	 * Whether metafile pictures (WMF, EMF) are converted to PNG while loading.
	 */
	public boolean getConvertMetafilesToPng()
	{
		return convertMetafilesToPng;
	}

	public void setConvertMetafilesToPng(boolean value)
	{
		convertMetafilesToPng = value;
	}
}
