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
		if (!readMarker(text, position))
			return false;
		// Two or more characters
		if (getMarkerText().length() < 2)
			return false;
		// A marker indented by more than three characters is rejected.
		if (getIndentLength() > 3)
			return false;
		// Begins with a digit
		if (!StringUtils.isDigit(getMarkerText().charAt(0)))
			return false;
		// Position of the delimiter, skipping a trailing whitespace
		int numberLength = getMarkerText().length() - 1;
		if (ListUtil.isWhitespace(getMarkerText().charAt(numberLength)))
		{
			numberLength--;
		}
		// numberLength is the digit count, e.g. "12. " gives 2. More than nine digits is rejected.
		if (numberLength > 9)
			return false;
		// We only support . or )
		if (StringFormatter.indexOfAny(getMarkerText(), new char[] {'.', ')'}) != numberLength)
			return false;
		// Check that marker is complete
		if (position + getMarkerText().length() < text.length() &&
			!ListUtil.isWhitespace(getMarkerText().charAt(getMarkerText().length() - 1)))
		{
			return false;
		}
		setNumberStyle(3);
		setDelimiter(ListDelimiter.fromChar(getMarkerText().charAt(numberLength)));
		// Parse marker
		setStartAt(NumberFormatter.parseInt(getMarkerText().substring(0, 0 + numberLength)));
		// All is recognized
		return true;
	}

	@Override
	protected final boolean isAllowedChar(char ch)
	{
		return StringUtils.isDigit(ch) || ch == '.' || ch == ')';
	}

	@Override
	final int getMarkerKind()
	{
		// Will have at least 3 characters for indent.
		int indent = getIndentLength() + Math.max(3, getMarkerLength());
		if (!isEmpty())
		{
			if (getChild(0).typeCode() != 23)
			{
				indent += getChild(0).getLength();
			}
		}
		return indent;
	}

	@Override
	final byte typeCode()
	{
		return 26;
	}
}
