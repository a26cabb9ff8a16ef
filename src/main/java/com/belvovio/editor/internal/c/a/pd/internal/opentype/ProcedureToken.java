package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Collects a braced procedure as raw text, nested braces included, so "{ a { b } }" stays one
 * token.
 */
class ProcedureToken extends TokenParser
{

	private String procedureText;
	private ManagedStringBuilder buffer;
	private int depth;

	public ProcedureToken(TokenParser parent, byte[] text)
	{
		super(parent, text);
		this.setBinary(true);
		this.startTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes("{") };
		this.endTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes("}") };
		buffer = new ManagedStringBuilder();
	}

	public String attachChildren()
	{
		return procedureText;
	}

	public void setText(String value)
	{
		this.procedureText = value;
	}

	@Override
	public void reset()
	{
		procedureText = null;
		buffer = new ManagedStringBuilder();
		// Clears depth too, so an unbalanced earlier procedure cannot shift where the next one
		// ends.
		depth = 0;
		super.reset();
	}

	@Override
	protected byte[] matchEndToken(int index, int[] tokenIndex)
	{
		tokenIndex[0] = -1;
		// The single end token set in the constructor, "}".
		byte[] endToken = super.getEndTokens()[0];
		// Only the brace closing the outermost procedure ends the token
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
		if (this.text[index] == '{')
		{
			depth++;
		}
		else if (this.text[index] == '}')
		{
			depth--;
		}

		buffer.append(TextEncoding.getDefault().getString(new byte[]
		{ this.text[index] }));
		super.onToken(index);
	}

	@Override
	protected void finish()
	{
		this.procedureText = buffer.toString();
		super.finish();
	}
}
