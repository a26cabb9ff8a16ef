/*
 * Counts heading lines. An ATX line, with one to six '#' after optional spaces or '>' and then
 * whitespace, counts at once. A line made only of '=' or '-' counts only when the reader reports
 * no visible changes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexPattern;

final class MarkdownHeadingParser extends ItemCollector
{
	private RegexPattern setextPattern = new RegexPattern("^[ >]*(=+|-+)\\s*$", 0);
	private RegexPattern atxPattern = new RegexPattern("^[ >]*\\#{1,6}\\s.*$", 0);

	@Override
	protected final boolean matches(LineReader reader)
	{
		if (atxPattern.isMatch(reader.getCurrentLine()))
		{
			setCount(getCount() + 1);
			return true;
		}

		if (!reader.hasVisibleChanges() && setextPattern.isMatch(reader.getCurrentLine()))
		{
			setCount(getCount() + 1);
			return true;
		}

		return false;
	}

	@Override
	protected final int getUnitSize()
	{
		return 1;
	}

	@Override
	protected final int getType()
	{
		return 3;
	}

}
