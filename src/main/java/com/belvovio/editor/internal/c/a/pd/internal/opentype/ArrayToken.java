package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Collects a bracketed array as raw text, nested brackets included, so a value like "[1 [2 3]]"
 * stays one token.
 */
class ArrayToken extends TokenParser
{

	private String arrayText;
	private ManagedStringBuilder buffer;
	private int depth;

	public ArrayToken(TokenParser parent, byte[] text)
	{
		super(parent, text);
		this.setBinary(true);

		this.startTokens = new byte[][]
		{
		TextEncoding.getDefault().getBytes("[") };
		this.endTokens = new byte[][] { TextEncoding.getDefault().getBytes("]") };
		buffer = new ManagedStringBuilder();
	}

	public String attachChildren()
	{
		return arrayText;
	}

	public void setText(String value)
	{
		this.arrayText = value;
	}

	@Override
	public void reset()
	{
		// Clears depth as well as text, so a reused parser does not inherit nesting from an
		// unbalanced earlier array.
		arrayText = null;
		buffer = new ManagedStringBuilder();
		depth = 0;
		super.reset();
	}

	@Override
	protected byte[] matchEndToken(int index, int[] tokenIndex)
	{
		tokenIndex[0] = -1;
		byte[] endToken = TextEncoding.getDefault().getBytes(("]"));
		// Only the bracket closing the outermost array ends the token
		if (ByteArrayUtils.matchesAt(this.text, index, endToken) && depth == 0)
		{
			tokenIndex[0] = index;
			return endToken;
		}
		return null;
	}

	@Override
	protected void onToken(int index)
	{
		if ((this.text[index] & 0xFF) == ('[' & 0xFF))
		{
			depth++;
		}
		else if ((this.text[index] & 0xFF) == (']' & 0xFF))
		{
			depth--;
		}

		buffer.append(TextEncoding.getDefault().getString(new byte[] { this.text[index] }));
		super.onToken(index);
	}

	@Override
	protected void finish()
	{
		this.arrayText = buffer.toString();
		super.finish();
	}
}
