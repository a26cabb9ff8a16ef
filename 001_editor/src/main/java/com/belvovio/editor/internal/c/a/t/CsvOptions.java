package com.belvovio.editor.internal.c.a.t;

import java.nio.charset.Charset;

/**
 Options for saving project to a delimited text file.

*/
public class CsvOptions extends SaveOptions
{
	private int dataCategory;
	private com.belvovio.editor.internal.c.a.ms.System.Text.Encoding encodingInfo;

	private boolean includeHeaders;
	private int textDelimiter;

	/**
	 Initializes a new instance of the type
	*/
	public CsvOptions()
	{
		setSaveFormat(11);
		setEncodingInfo(com.belvovio.editor.internal.c.a.ms.System.Text.Encoding.n());
		setIncludeHeaders(true);
		setTextDelimiter(CsvTextDelimiter.Semicolon);
	}

	/**
	 Gets a value that indicates how data should be interpreted.
	*/
	public final int getDataCategory()
	{
		return this.dataCategory;
	}

	/**
	 Sets a value that indicates how data should be interpreted.
	*/
	public final void setDataCategory(int value)
	{
		this.dataCategory = value;
	}

	/**
	 No project view is used for this format.
	*/
	@Override
	ProjectView createView()
	{
		return null;
	}

	/**
	 Gets the encoding.
	*/
	public final Charset getEncoding()
	{
		return com.belvovio.editor.internal.c.a.ms.System.Text.Encoding.a(createFormatCodes());
	}

	/**
	 Sets the encoding.
	*/
	public final void setEncoding(Charset value)
	{
		setEncodingInfo(com.belvovio.editor.internal.c.a.ms.System.Text.Encoding.a(value));
	}

	com.belvovio.editor.internal.c.a.ms.System.Text.Encoding createFormatCodes()
	{
		return this.encodingInfo;
	}

	void setEncodingInfo(com.belvovio.editor.internal.c.a.ms.System.Text.Encoding value)
	{
		this.encodingInfo = value;
	}

	/**
	 Gets a value indicating whether headers are included.
	*/
	public final boolean getIncludeHeaders()
	{
		return this.includeHeaders;
	}

	/**
	 Sets a value indicating whether headers are included.
	*/
	public final void setIncludeHeaders(boolean value)
	{
		this.includeHeaders = value;
	}

	/**
	 Gets the text delimiter, a {@link CsvTextDelimiter} value.
	*/
	public final int getTextDelimiter()
	{
		return this.textDelimiter;
	}

	/**
	 Sets the text delimiter, a {@link CsvTextDelimiter} value.
	*/
	public final void setTextDelimiter(int value)
	{
		this.textDelimiter = value;
	}

	@Override
	SaveHandler createSaveHandler()
	{
		return new CsvSaveWriter(this);
	}
}
