package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Recognizes numbered list markers made of digits followed by '.' or ')', such as "12." or "3)".
 */
final class NumberedMarker extends AbstractListNode
{
	/**
	 * Checks whether a numbered list marker is placed at the given position.
	 */
	@Override
	final boolean matchesAt(String text, int position)
	{
		if (!matchText(text, position))
			return false;
		// Two or more characters
		if (getMarker().length() < 2)
			return false;
		// A marker indented by more than three characters is rejected.
		if (getIndent() > 3)
			return false;
		// Begins with a digit
		if (!StringUtils.isDigit(getMarker().charAt(0)))
			return false;
		// Position of the delimiter, skipping a trailing whitespace
		int numberLength = getMarker().length() - 1;
		if (ListUtil.isWhitespace(getMarker().charAt(numberLength)))
		{
			numberLength--;
		}
		// numberLength is the digit count, e.g. "12. " gives 2. More than nine digits is rejected.
		if (numberLength > 9)
			return false;
		// We only support . or )
		if (StringFormatter.indexOfAny(getMarker(), new char[] {'.', ')'}) != numberLength)
			return false;
		// Check that marker is complete
		if (position + getMarker().length() < text.length() &&
			!ListUtil.isWhitespace(getMarker().charAt(getMarker().length() - 1)))
		{
			return false;
		}
		setAction(3);
		setListId(MarkdownHelper.getEmphasisCharClass(getMarker().charAt(numberLength)));
		// Parse marker
		setStartAt(NumberFormatter.parseInt(getMarker().substring(0, 0 + numberLength)));
		// All is recognized
		return true;
	}

	@Override
	protected final boolean isSeparator(char ch)
	{
		return StringUtils.isDigit(ch) || ch == '.' || ch == ')';
	}

	@Override
	final int getMarkerKind()
	{
		// Will have at least 3 characters for indent.
		int indent = getIndent() + Math.max(3, getMarkerLength());
		if (!isEmpty())
		{
			if (getChild(0).getKind() != 23)
			{
				indent += getChild(0).getLeadingWidth();
			}
		}
		return indent;
	}

	@Override
	final byte getKind()
	{
		return 26;
	}
}
