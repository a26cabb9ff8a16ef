package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class TextArgumentList extends ArgumentListBase
{
	@Override
	final boolean tryAdd(String full, int part)
	{
		if (!matchesAt(full, part))
		{
			return false;
		}

		// Text of three characters or fewer is rejected, and so is blank text.
		if (currentLength() <= 3)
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
	final boolean handleToken(NodeVisitor token)
	{
		switch (token.getType())
		{
			case 11:
			{
				// While something is pending, entry 17 must exist. If it is absent it is requested
				// and the token is refused for now.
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
				return super.handleToken(token);
			}
		}
	}

	@Override
	final byte getType()
	{
		return 23;
	}

	@Override
	final int totalLength()
	{
		return currentLength() + trailingLength();
	}

	@Override
	protected final String joinLines()
	{
		return StringFormatter.replaceChar(super.joinLines(), (char)11);
	}

	/**
	 * This list adds no leading, trailing or infix text.
	 */
	@Override
	protected final String leadingText(String text, int index)
	{
		return "";
	}

	@Override
	protected final String trailingText(String text, int index)
	{
		return "";
	}

	@Override
	protected final String infixText(String left, int type, int right)
	{
		return "";
	}

	@Override
	protected final boolean isSeparator(char value)
	{
		// Only space and tab count as separators.
		if (value == ' ' || value == '\t')
		{
			return true;
		}

		return false;
	}

	@Override
	protected final int getTabWidth()
	{
		return 4;
	}
}
