package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.imaging.util.SignedPresentationWarning;

/**
 * The PowerPoint load options class, provides additional parameters for loading presentation
 * you may specify password and desired document load format.
 */
public class LoadOptions implements ILoadOptions
{
	/**
	 * Load format
	 */
	private int loadFormat;

	/**
	 * The three default font names start as null and are stored as given; no check is made on
	 * them.
	 */
	private String defaultRegularFont;

	private String defaultSymbolFont;

	private String defaultAsianFont;

	private String password;

	private boolean onlyLoadDocumentProperties;

	private IWarningCallback warningCallback;

	/**
	 * Set and read only from inside the package; it starts as null.
	 */
	private CacheEntry sharedOptions;

	/**
	 * These three start with non-null defaults, but their setters accept null without a check.
	 */
	private IBlobManagementOptions blobManagementOptions = new BlobManagementOptions();

	private IFontSources documentLevelFontSources = new FontSources();

	private IInterruptionToken interruptionToken = InterruptionToken.getNone();

	private IResourceLoadingCallback resourceLoadingCallback;
	private ISpreadsheetOptions spreadsheetOptions;

	/** Creates instance of the LoadOptions class and sets defaultLoadFormat to LoadFormat#Auto */
	public LoadOptions()
	{
		// Both constructors create a SpreadsheetOptions, and setSpreadsheetOptions refuses null,
		// so getSpreadsheetOptions never returns null.
		this.loadFormat = LoadFormat.Auto;
		this.spreadsheetOptions = new SpreadsheetOptions();
	}

	/** Creates instance of the LoadOptions class with specified defaultLoadFormat. */
	public LoadOptions(int loadFormat)
	{
		// No range check: any int is stored, including values LoadFormat does not register.
		this.loadFormat = loadFormat;
		this.spreadsheetOptions = new SpreadsheetOptions();
	}

	/** Gets or sets the source document type. */
	@Override
	public final int getLoadFormat()
	{
		return loadFormat;
	}

	@Override
	public final void setLoadFormat(int value)
	{
		this.loadFormat = value;
	}

	/**
	 * Sets the default regular font for a document thus this font may be used when some font in
	 * a document is missing.
	 * 
	 * Default is null.
	 */
	@Override
	public final String getDefaultRegularFont()
	{
		return defaultRegularFont;
	}

	@Override
	public final void setDefaultRegularFont(String value)
	{
		this.defaultRegularFont = value;
	}

	/**
	 * Sets the default symbol font for a document thus this font may be used when some font in
	 * a document is missing.
	 * 
	 * Default is null.
	 */
	@Override
	public final String getDefaultSymbolFont()
	{
		return defaultSymbolFont;
	}

	@Override
	public final void setDefaultSymbolFont(String value)
	{
		this.defaultSymbolFont = value;
	}

	/**
	 * Sets a default Asian font for a document thus this font may be used when Asian symbols
	 * are found.
	 * 
	 * Default is null.
	 */
	@Override
	public final String getDefaultAsianFont()
	{
		return defaultAsianFont;
	}

	@Override
	public final void setDefaultAsianFont(String value)
	{
		this.defaultAsianFont = value;
	}

	/**
	 * Gets the password value. For encrypted documents only.
	 */
	@Override
	public final String getPassword()
	{
		return password;
	}

	/**
	 * Sets the password value.
	 * 
	 * @throws ArgumentException Password can't be an empty string
	 */
	@Override
	public final void setPassword(String value)
	{
		// The empty string is rejected, but null is accepted and clears the password. After a
		// rejected call the previous password stays.
		if ("".equals(value))
		{
			throw new ArgumentException("Password can't be an empty string","value");
		}

		this.password = value;
	}

	/**
	 * Allows to load only document properties and not the main content of the document (default is false).
	 */
	@Override
	public final boolean getOnlyLoadDocumentProperties()
	{
		return onlyLoadDocumentProperties;
	}

	@Override
	public final void setOnlyLoadDocumentProperties(boolean value)
	{
		this.onlyLoadDocumentProperties = value;
	}

	/**
	 * Gets or sets a callback handler used to intercept warnings about document formatting
	 * or content raised when document is loaded.
	 */
	@Override
	public final IWarningCallback getWarningCallback()
	{
		return warningCallback;
	}

	@Override
	public final void setWarningCallback(IWarningCallback value)
	{
		warningCallback = value;
	}

	/**
	 * Gets or sets a blob management options.
	 */
	@Override
	public final IBlobManagementOptions getBlobManagementOptions()
	{
		return blobManagementOptions;
	}

	@Override
	public final void setBlobManagementOptions(IBlobManagementOptions value)
	{
		blobManagementOptions = value;
	}

	/**
	 * Gets or sets an object that contains document-level font sources.
	 */
	@Override
	public final IFontSources getDocumentLevelFontSources()
	{
		return documentLevelFontSources;
	}

	@Override
	public final void setDocumentLevelFontSources(IFontSources value)
	{
		documentLevelFontSources = value;
	}

	/**
	 * Gets an interruption token that can be used to terminate execution of operation on another thread.
	 */
	@Override
	public final IInterruptionToken getInterruptionToken()
	{
		return interruptionToken;
	}

	@Override
	public final void setInterruptionToken(IInterruptionToken value)
	{
		interruptionToken = value;
	}

	/**
	 * Gets a callback function that will be called if resource loading is required.
	 */
	@Override
	public final IResourceLoadingCallback getResourceLoadingCallback()
	{
		return resourceLoadingCallback;
	}

	@Override
	public final void setResourceLoadingCallback(IResourceLoadingCallback value)
	{
		resourceLoadingCallback = value;
	}

	/**
	 * Gets the spreadsheet settings.
	 */
	@Override
	public final ISpreadsheetOptions getSpreadsheetOptions()
	{
		return spreadsheetOptions;
	}

	/**
	 * Sets the spreadsheet settings.
	 * 
	 * @throws ArgumentNullException if value is null
	 */
	@Override
	public final void setSpreadsheetOptions(ISpreadsheetOptions value)
	{
		// Null is refused to keep the non-null rule set up by the constructors.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		spreadsheetOptions = value;
	}

	final CacheEntry getSharedOptions()
	{
		return sharedOptions;
	}

	final void setSharedOptions(CacheEntry value)
	{
		sharedOptions = value;
	}

	/**
	 * Tests only for null; since setPassword never lets the empty string through, true means a
	 * non-empty password.
	 */
	final boolean hasPassword()
	{
		return password != null;
	}

	/**
	 * Both emit methods do nothing when no warning callback is set, so callers need not check
	 * first.
	 */
	final void emitDefaultWarning()
	{
		if (getWarningCallback() != null)
		{
			new SignedPresentationWarning().sendWarning(getWarningCallback());
		}
	}

	/**
	 * figureType is passed on to NotImplementedWarning unchanged.
	 */
	final void emitWarning(String warning, int figureType)
	{
		if (getWarningCallback() != null)
		{
			new NotImplementedWarning(warning, figureType).sendWarning(getWarningCallback());
		}
	}
}
