/*
 * Parses one number from a byte buffer. A number starts where NumberParser.isNumberStart holds,
 * runs on through numeric bytes and at most one '.', and ends at the first other byte. Each byte
 * passed to onToken is decoded and appended to a text buffer, and finish() parses that buffer into
 * the value attachChildren() returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Reads one number straight from the bytes, with no delimiter tokens of its own.
 */
class NumberToken extends TokenParser
{

	private double number;
	private boolean allowDot;
	private boolean seenDot;
	private ManagedStringBuilder buffer;

	public NumberToken(TokenParser parent, byte[] text)
	{
		super(parent, text);
		this.startTokens = new byte[0][];
		this.endTokens = new byte[0][];
		buffer = new ManagedStringBuilder();
	}

	public double attachChildren()
	{
		return number;
	}

	public void setNumber(double value)
	{
		this.number = value;
	}

	@Override
	public void reset()
	{
		// -Double.MAX_VALUE marks "nothing parsed yet" until finish() sets the real value.
		number = -(Double.MAX_VALUE);
		buffer = new ManagedStringBuilder();
		allowDot = true;
		seenDot = false;
		super.reset();
	}

	@Override
	protected boolean matchStartToken(int index, byte[][] startToken, int[] tokenIndex)
	{
		// Both outputs are cleared first, so a failed match leaves -1 and null.
		tokenIndex[0] = -1;
		startToken[0] = null;
		if (NumberParser.isNumberStart(this.text, index))
		{
			tokenIndex[0] = index;
			startToken[0] = new byte[]
			{
			};
			return true;
		}

		return false;
	}

	@Override
	protected byte[] matchEndToken(int index, int[] tokenIndex)
	{
		tokenIndex[0] = -1;
		if (!NumberParser.isNumberStart(this.text, index))
		{
			// A single decimal point may appear inside the number
			if (allowDot && !seenDot && this.text[index] == '.')
			{
				seenDot = true;
				return null;
			}
			// The end index points at the number's last byte, not at the terminator: for "12 ",
			// the space at index 2 ends the number with index 1.
			tokenIndex[0] = index - 1;
			return new byte[]
			{
			};
		}

		return null;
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
		this.number = NumberParser.parseDouble(buffer.toString());
		super.finish();
	}
}
