/*
 * Token parser that collects a name beginning at '/' byte by byte, decoding each byte with the
 * default text encoding until a space ends it. The finished text is exposed through
 * attachChildren.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Collects a name that starts at '/' and runs to the next space.
 */
class LiteralNameToken extends TokenParser
{

	private String nameText;
	private ManagedStringBuilder buffer;

	public LiteralNameToken(TokenParser parent, byte[] text)
	{
		super(parent, text);
		this.startTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes("/") };
		this.endTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes(" ") };
		buffer = new ManagedStringBuilder();
	}

	/**
	 * Null until finish() has run, and null again after reset().
	 */
	public String attachChildren()
	{
		return nameText;
	}

	public void setText(String value)
	{
		this.nameText = value;
	}

	@Override
	public void reset()
	{
		nameText = null;
		// A new builder keeps a reused parser from appending to the previous name.
		buffer = new ManagedStringBuilder();
		super.reset();
	}

	@Override
	protected void onToken(int index)
	{
		buffer.append(TextEncoding.getDefault().getString(new byte[]
		{ this.text[index] }));
		super.onToken(index);
	}

	@Override
	protected void finish()
	{
		// The text is fixed only here; while the buffer fills, attachChildren stays null.
		this.nameText = buffer.toString();
		super.finish();
	}
}
