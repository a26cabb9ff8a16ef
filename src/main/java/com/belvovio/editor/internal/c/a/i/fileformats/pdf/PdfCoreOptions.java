package com.belvovio.editor.internal.c.a.i.fileformats.pdf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 Base options for exporting to PDF and XPS document formats.
*/
public class PdfCoreOptions
{
	/**
	 Gets or sets number of heading levels to include to outlines/bookmarks.
	 When 0, no outlines/bookmarks will be generated.When 1, only first level headings will be included
	 (as top level outlines). When less than zero, all heading levels will be included.
	*/
	private int headingsOutlineLevelsField;

	public int getHeadingsOutlineLevels()
	{
		return this.headingsOutlineLevelsField;
	}

	/**
	 * Any int is stored without a check, unlike the JPEG quality setter.
	 */
	public void setHeadingsOutlineLevels(int value)
	{
		this.headingsOutlineLevelsField = value;
	}

	/**
	 Specifies how many levels of bookmarks (headings and outline /bookmarks) will be automatically expanded
	 when opened.
	*/
	private int expandedOutlineLevelsField;

	public int getExpandedOutlineLevels()
	{
		return this.expandedOutlineLevelsField;
	}

	public void setExpandedOutlineLevels(int value)
	{
		this.expandedOutlineLevelsField = value;
	}

	/**
	 Number of bookmarks outline level to be added.
	*/
	private int bookmarksOutlineLevelField;

	public int getBookmarksOutlineLevel()
	{
		return this.bookmarksOutlineLevelField;
	}

	public void setBookmarksOutlineLevel(int value)
	{
		this.bookmarksOutlineLevelField = value;
	}

	/**
	 Quality of JPEG images, from 0 to 100.
	 Default value is 95.
	*/
	private int jpegQualityField = 95;

	public int getJpegQuality()
	{
		return this.jpegQualityField;
	}

	/**
	 * Accepts 0 to 100 inclusive. Anything outside throws ArgumentException and leaves the current
	 * quality unchanged.
	 */
	public void setJpegQuality(int value)
	{
		if ((value < 0) || (value > 100))
		{
			throw new ArgumentException("value");
		}
		jpegQualityField = value;

	}

	/**
	 PDF document conformance (supported PDF standard).
	*/
	private int pdfComplianceField;

	/**
	 * Unlike the outline accessors, this one is final, so subclasses cannot override compliance or
	 * compression.
	 */
	public final int getPdfCompliance()
	{
		return this.pdfComplianceField;
	}

	/**
	 * Takes a raw int code with no range check.
	 */
	public final void setPdfCompliance(int value)
	{
		this.pdfComplianceField = value;
	}

	/**
	 Type of compression.
	*/
	private int compressionField;

	public final int getCompression()
	{
		return this.compressionField;
	}

	public final void setCompression(int value)
	{
		this.compressionField = value;
	}

	/**
	 Initializes a new instance of the PdfCoreOptions class.
	*/
	public PdfCoreOptions()
	{
	}
}
