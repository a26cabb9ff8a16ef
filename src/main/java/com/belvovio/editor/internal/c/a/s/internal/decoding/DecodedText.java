package com.belvovio.editor.internal.c.a.s.internal.decoding;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/// <summary>
/// Defines decoded text.
/// </summary>
public class DecodedText
{
	private byte[] data;
	private Exception error;
	private TextEncodings encoding;
	private String text;

	/**
	 * Defaults the encoding to code page 1252 through TextEncodings.fromCodePage.
	 */
	public DecodedText(byte[] data)
	{
		this(data, TextEncodings.fromCodePage(1252));

		this.data = data;
	}

	/**
	 * Neither constructor sets text or error, so getText and getError return null on objects built
	 * here.
	 */
	public DecodedText(byte[] data, TextEncodings encoding)
	{
		this.data = data;
		this.encoding = encoding;
	}

	/// <summary>
	/// Gets source data array.
	/// </summary>
	public final byte[] getData()
	{
		return this.data;
	}

	/// <summary>
	/// Get decoding error information.
	/// </summary>
	public final Exception getError()
	{
		return this.error;
	}

	/// <summary>
	/// Gets the text encoding.
	/// </summary>
	public final TextEncodings getEncoding()
	{
		return this.encoding;
	}

	/// <summary>
	/// Gets the text.
	/// </summary>
	public final String getText()
	{
		return this.text;
	}
}
