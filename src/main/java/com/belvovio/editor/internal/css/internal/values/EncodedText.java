/*
 * Pairs a raw byte array with the text encoding needed to read it as characters. The one-argument
 * constructor uses the encoding for code page 1252.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class EncodedText
{
	/**
	 * The array is stored and returned as the same reference the caller gave, so later changes to
	 * it show through getBytes.
	 */
	private byte[] bytes;
	private TextEncodings encoding;

	public EncodedText(byte[] bytes)
	{
		this(bytes, TextEncodings.forCodePage(1252));
		this.bytes = bytes;
	}

	public EncodedText(byte[] bytes, TextEncodings encoding)
	{
		this.bytes = bytes;
		this.encoding = encoding;
	}

	public final byte[] getBytes()
	{
		return this.bytes;
	}

	public final TextEncodings getEncoding()
	{
		return this.encoding;
	}
}
