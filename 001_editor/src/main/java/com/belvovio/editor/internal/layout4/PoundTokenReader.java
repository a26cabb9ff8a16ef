package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/// <summary>
/// Token reader for text introduced by '#' symbols.
/// </summary>
final class PoundTokenReader extends HeadingNode
{
	@Override
	final boolean matchesAt(String text, int offset)
	{
		// The checks below read what tryMatch found; an indent of more than three rejects the
		// line.
		if (!matchText(text, offset))
			return false;
		if (getIndent() > 3)
			return false;
		// the marker must be one to six characters long
		if (getMarker().length() <= 0 || getMarker().length() > 6)
			return false;
		// Text must be set off from the marker by whitespace, so "##x" fails while "## x" or a
		// bare "##" passes.
		if (getContent().length() > 0
				&& !StringUtils.isWhitespace(getContent().charAt(0)))
			return false;

		ListUtil.add(getLines(), getContent());

		// The level equals the marker length: "### Title" gives 3.
		setLevel(getMarker().length());
		return true;
	}

	@Override
	protected final boolean isSeparator(char c)
	{
		if (c == '#')
			return true;
		return false;
	}

	@Override
	final byte getKind()
	{
		return 15;
	}
}
