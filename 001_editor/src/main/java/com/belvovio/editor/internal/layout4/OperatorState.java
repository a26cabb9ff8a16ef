/*
 * A list-item node whose marker is '-', '+' or '*'.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

final class OperatorState extends AbstractListNode
{
	@Override
	final boolean matchesAt(String text, int offset)
	{
		if (!this.matchText(text, offset))
		{
			return false;
		}
		else if (this.getMarker().length() == 0)
		{
			return false;
		}
		else if (this.getIndent() > 3)
		{
			return false;
		}
		else
		{
			if (offset + this.getMarker().length() < text.length())
			{
				char delim = this.getMarker().charAt(this.getMarker().length() - 1);
				if (!ListUtil.isWhitespace(delim))
				{
					return false;
				}
			}

			this.setAction(3);
			this.setListId(MarkdownHelper.getEmphasisCharClass(this.getMarker().charAt(0)));
			return true;
		}
	}

	@Override
	protected final boolean isSeparator(char c)
	{
		return c == '-' || c == '+' || c == '*';
	}

	@Override
	final int getMarkerKind()
	{
		// Example: indent 1 and marker length 1 give 1 + 2 = 3, plus the first child's leading
		// width unless that child is kind 23.
		int res = this.getIndent() + Math.max(2, this.getMarkerLength());
		if (!this.isEmpty() && this.getChild(0).getKind() != 23)
		{
			res += this.getChild(0).getLeadingWidth();
		}

		return res;
	}

	@Override
	final byte getKind()
	{
		return 25;
	}

	@Override
	protected final int getPrefixLength()
	{
		return 1;
	}
}
