package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Reads one bare word. It may start at any byte and ends at a space, CR, LF, '{' or '['.
 */
class KeywordToken extends TokenParser
{

	private String keywordText;
	private ManagedStringBuilder buffer;

	public KeywordToken(TokenParser parent, byte[] text)
	{
		super(parent, text);
		this.startTokens = new byte[0][];
		this.endTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes(" "), TextEncoding.getDefault().getBytes("{"),
				TextEncoding.getDefault().getBytes("["), TextEncoding.getDefault().getBytes("\r"), TextEncoding.getDefault().getBytes("\n") };

		buffer = new ManagedStringBuilder();
	}

	public String attachChildren()
	{
		return keywordText;
	}

	public void setText(String value)
	{
		this.keywordText = value;
	}

	@Override
	public void reset()
	{
		keywordText = null;
		buffer = new ManagedStringBuilder();
		super.reset();
	}

	@Override
	protected boolean matchStartToken(int index, byte[][] startToken, int[] tokenIndex)
	{
		// Always matches, so a keyword can begin at any position.
		tokenIndex[0] = index;
		startToken[0] = new byte[]
		{
		};
		return true;
	}

	@Override
	protected byte[] matchEndToken(int index, int[] tokenIndex)
	{
		byte[] res = super.matchEndToken(index, tokenIndex);
		// Non-whitespace delimiters are left for the following token
		if (res != null && text[tokenIndex[0]] != TextEncoding.getDefault().getBytes((" "))[0] && text[tokenIndex[0]] != TextEncoding.getDefault().getBytes(("\r"))[0] && text[tokenIndex[0]] != TextEncoding.getDefault().getBytes(("\n"))[0])
		{
			tokenIndex[0] = index - 1;
		}
		return res;
	}

	@Override
	protected void onToken(int index)
	{
		// Spaces are left out of the collected text.
		if ((text[index] & 0xFF) != (' ' & 0xFF))
		{
			buffer.append(TextEncoding.getDefault().getString(new byte[]
			{ this.text[index] }));
		}
		super.onToken(index);
	}

	@Override
	protected void finish()
	{
		this.keywordText = buffer.toString();
		// Turns itself off after one keyword. Parents switch it back on in their reset().
		this.setEnabled(false);
		super.finish();
	}
}
