/*
 * Collects the bytes of one line of font data into a string. The line-break patterns are "\r\n",
 * "\r" and "\n", in that order. Every position counts as a match, and each byte passed to advance
 * is appended to the builder. finish stores the text, which getCursor then returns until reset
 * clears it.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

//public parser class, represents a parser for a single line in font data 
public class LineParser extends ContentParserBase
{
	private String text;

	private TextBuilder2 builder;

	public LineParser(ByteBuffer2 content, ContentParserBase parent)
	{
		super(content, parent);
		setMatched(true);
		inputPatterns = new byte[0][];

		patterns = new byte[][]{TextEncodings.getDefault().getBytes("\r\n"), TextEncodings.getDefault().getBytes("\r"), TextEncodings.getDefault().getBytes("\n")};
		builder = new TextBuilder2();
	}

	public final String getCursor()
	{
		return text;
	}

	@Override
	public void reset()
	{
		// Text and builder are cleared before the base reset so that a reused parser starts from
		// empty.
		text = null;
		builder = new TextBuilder2();
		super.reset();
	}

	@Override
	protected boolean matchPattern(int recentPosition, byte[][] matchedPattern, int[] matchedPos)
	{
		matchedPos[0] = recentPosition;
		// This reports a zero-length match at the current position, so no byte is consumed as part
		// of a pattern.
		matchedPattern[0] = new byte[0];
		return true;
	}

	@Override
	protected void advance(int matchedPos)
	{
		// Each byte is decoded on its own with the default encoding before being appended.
		builder.append(TextEncodings.getDefault().getString(new byte[]{data[matchedPos]}));
		super.advance(matchedPos);
	}

	@Override
	protected void finish()
	{
		text = builder.toString();
		super.finish();
	}
}
