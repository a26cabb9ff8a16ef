package com.belvovio.editor.internal.layout4;

/**
 * Provides data for saving a font.
 */
public class FontSavingArgs
{
	/**
	 * Null until a handler sets it; hasFontStream tells the two cases apart.
	 */
	private java.io.OutputStream fontStream;
	private Document document;
	private String fontFamilyName;
	private boolean bold;
	private boolean italic;
	private String originalFileName;
	private int originalFileSize;
	private boolean exportNeeded;
	private boolean subsettingNeeded;
	private String fontFileName;
	private boolean keepFontStreamOpen;

	/**
	 * Initializes a new instance of the {@link FontSavingArgs} class.
	 *
	 * @param document the document.
	 * @param fontFamilyName name of the font family.
	 * @param bold bold flag.
	 * @param italic italic flag.
	 * @param originalFileName original font file name.
	 * @param originalFileSize size of the original font file.
	 * @param subsettingNeeded indicates whether subsetting is needed
	 * @param fontFileName suggested font file name
	 */
	FontSavingArgs(
		Document document,
		String fontFamilyName,
		boolean bold,
		boolean italic,
		String originalFileName,
		int originalFileSize,
		boolean subsettingNeeded,
		String fontFileName)
	{
		this.document = document;
		this.fontFamilyName = fontFamilyName;
		this.bold = bold;
		this.italic = italic;
		this.originalFileName = originalFileName;
		this.originalFileSize = originalFileSize;
		// Export is on by default, and a handler may turn it off.
		exportNeeded = true;
		this.subsettingNeeded = subsettingNeeded;
		this.fontFileName = fontFileName;
	}

	/**
	 * Gets the document being saved.
	 *
	 * @return The document.
	 */
	public Document getDocument()
	{
		return document;
	}

	/**
	 * Gets name of the font family being saved.
	 *
	 * @return name of the font family.
	 */
	public String getFontFamilyName()
	{
		return fontFamilyName;
	}

	/**
	 * Indicates if the font has a bold weight.
	 *
	 * @return bold flag.
	 */
	public boolean getBold()
	{
		return bold;
	}

	/**
	 * Indicates if the font has the italic style.
	 *
	 * @return italic flag.
	 */
	public boolean getItalic()
	{
		return italic;
	}

	/**
	 * Gets file name of the original font file.
	 *
	 * @return original font file name.
	 */
	public String getOriginalFileName()
	{
		return originalFileName;
	}

	/**
	 * Gets size of the original font file in bytes.
	 *
	 * @return size of the original font file in bytes.
	 */
	public int getOriginalFileSize()
	{
		return originalFileSize;
	}

	/**
	 * Indicates whether the font should be exported to a file or stream. The event handler may specify <tt>false</tt> to prevent exporting the font.
	 *
	 * @return true if the font should be exported to a file or stream.
	 */
	public boolean isExportNeeded()
	{
		return exportNeeded;
	}
	public void isExportNeeded(boolean value)
	{
		exportNeeded = value;
	}

	/**
	 * Specifies whether subsetting is needed.
	 *
	 * @return <tt>true</tt> if subsetting is needed; <tt>false</tt> otherwise.
	 */
	public boolean isSubsettingNeeded()
	{
		return subsettingNeeded;
	}

	/**
	 * Specifies whether subsetting is needed.
	 *
	 * @param value <tt>true</tt> if subsetting is needed.
	 */
	public void isSubsettingNeeded(boolean value)
	{
		subsettingNeeded = value;
	}

	/**
	 * Gets suggested font file name.
	 *
	 * @return The suggested font file name.
	 */
	public String getFontFileName()
	{
		return fontFileName;
	}

	/**
	 * Sets the suggested font file name.
	 *
	 * @param value suggested font file name, without path.
	 */
	public void setFontFileName(String value) throws Exception
	{
		com.belvovio.editor.internal.support.internal.MapUtil.checkNotNull(value, "FontFileName");
		// Null is rejected first by checkNotNull. The value must then be a plain file name with no
		// path part, or it is rejected without changing the field.
		if (!com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(com.belvovio.editor.internal.support.internal.PathHelper.getFileName(value), value))
		{
			throw new IllegalArgumentException("FontFileName must be a file name without path.");
		}

		fontFileName = value;
	}

	/**
	 * Gets a value indicating whether the font stream provided by the {@link #getFontStream()} property should be left open after exporting the font.
	 * The default is <tt>false</tt>.
	 *
	 * @return <tt>true</tt> if the font stream should be left open.
	 */
	public boolean getKeepFontStreamOpen()
	{
		return keepFontStreamOpen;
	}
	public void setKeepFontStreamOpen(boolean value)
	{
		// Only takes effect through createOutputHandle, which passes it along with the stream.
		keepFontStreamOpen = value;
	}

	/**
	 * Gets or sets the stream for exporting a font to.
	 */
	public java.io.OutputStream getFontStream()
	{
		return fontStream;
	}
	public void setFontStream(java.io.OutputStream value)
	{
		fontStream = value;
	}

	final boolean hasFontStream()
	{
		return fontStream != null;
	}

	final OutputHandle createOutputHandle()
	{
		// The stream may be null here when no handler set one; the keep-open flag is passed with
		// it.
		return new OutputHandle(fontStream, keepFontStreamOpen);
	}
}
