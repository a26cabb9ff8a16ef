/*
 * Collects a run of characters that starts at an ASCII letter and ends at a space. finish turns
 * the accumulated buffer into the operator text, and reset clears both the buffer and the text for
 * the next match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

class OperatorToken extends TokenParser
{

	/**
	 * Matches a single ASCII letter. The static initializer below assigns it when the class loads,
	 * before any instance can use it.
	 */
	static RegexUtil ALPHA_PATTERN;
	private String operatorText;
	private ManagedStringBuilder buffer;

	public OperatorToken(TokenParser parent, byte[] text)
	{
		super(parent, text);
		this.startTokens = new byte[0][];
		this.endTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes(" ") };
		buffer = new ManagedStringBuilder();
	}

	/**
	 * Null until finish runs, and null again after reset.
	 */
	public String attachChildren()
	{
		return operatorText;
	}

	public void setText(String value)
	{
		this.operatorText = value;
	}

	@Override
	public void reset()
	{
		operatorText = null;
		buffer = new ManagedStringBuilder();
		super.reset();
	}

	@Override
	protected boolean matchStartToken(int index, byte[][] startToken, int[] tokenIndex)
	{
		// An operator starts at any letter
		if (ALPHA_PATTERN.isMatch(TextEncoding.getDefault().getString(new byte[]
		{ text[index] })))
		{
			tokenIndex[0] = index;
			startToken[0] = new byte[]
			{
			};
			return true;
		}
		return super.matchStartToken(index, startToken, tokenIndex);
	}

	@Override
	protected void onToken(int index)
	{
		// Each position's byte is decoded as its own string and appended, so the operator text is
		// built up one byte at a time.
		buffer.append(TextEncoding.getDefault().getString(new byte[]
		{ this.text[index] }));
		super.onToken(index);
	}

	@Override
	protected void finish()
	{
		this.operatorText = buffer.toString();
		super.finish();
	}

	static
	{
		ALPHA_PATTERN = new RegexUtil("[a-zA-Z]", 0);
	}
}
