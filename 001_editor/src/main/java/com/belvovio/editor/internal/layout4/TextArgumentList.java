/*
 * Argument list of kind 23 that gathers plain text lines, adds no leading, trailing or between
 * text, and splits only on space and tab. matchesAt accepts a match only when the marker is longer
 * than 3 and the text is not blank. canContain takes kind 11 and kind 23 tokens as lines and
 * refuses kind 13.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class TextArgumentList extends ArgumentListBase
{
	@Override
	final boolean matchesAt(String full, int part)
	{
		if (!matchText(full, part))
		{
			return false;
		}

		// Marker lengths of 3 or less are rejected even when the text matched.
		if (getMarkerLength() <= 3)
		{
			return false;
		}

		if (StringUtils.isBlank(getText()))
		{
			return false;
		}

		ListUtil.add(getLines(), getText());
		return true;
	}

	@Override
	final boolean canContain(NodeVisitor token)
	{
		switch (token.getKind())
		{
			case 11:
			{
				// A kind 11 token with pending state needs an entry 17: if none exists, one is
				// requested and the token is refused for now.
				if (hasPending())
				{
					if ((findEntry((byte) 17, false) == null))
					{
						requestEntry((byte) 17);
						return false;
					}

					pushEntry((byte) 17);
				}

				ListUtil.add(getLines(), StringUtils.truncate(token.getText(), 4));
				return true;
			}
			case 23:
			{
				ListUtil.add(getLines(), token.getText());
				pushEntry((byte) 17);
				return true;
			}
			case 13:
			{
				return false;
			}
			default:
			{
				return super.canContain(token);
			}
		}
	}

	@Override
	final byte getKind()
	{
		return 23;
	}

	@Override
	final int getLength()
	{
		return getMarkerLength() + getRemainder().length();
	}

	@Override
	protected final String joinLines()
	{
		return StringFormatter.replaceChar(super.joinLines(), (char)11);
	}

	@Override
	protected final String leading(String text, int index)
	{
		return "";
	}

	@Override
	protected final String trailing(String text, int index)
	{
		return "";
	}

	@Override
	protected final String between(String left, int type, int right)
	{
		return "";
	}

	@Override
	protected final boolean isSeparator(char value)
	{
		if (value == ' ' || value == '\t')
		{
			return true;
		}

		return false;
	}

	@Override
	protected final int getPrefixLength()
	{
		return 4;
	}
}
