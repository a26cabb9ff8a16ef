/*
 * Counts lists in text scanned one line at a time. Each line matching the marker pattern is
 * compared with the previous matched line, and the count rises when a new list begins. That
 * happens for the first item after a reset, a change in the number of quote markers, or a change
 * in the marker character.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ListItemCounter extends ItemCollector
{
	/**
	 * Marker character and quote-marker count from the previous matched line, used to detect a
	 * list change.
	 */
	private char lastDelimiter;
	private int lastNumberFormat;
	private RegexPattern markerPattern = new RegexPattern("(^(\\s{0,3}([>]+\\s{0,4})?)?) ((\\d+\\.|[*+-])$ | (\\d+\\.|[*+-])\\s+)", 4);
	private boolean started;
	
	@Override
	protected final boolean matches(LineReader context)
	{
		// Missing previous codes or a break code ends the current list, so the next marker starts
		// a new one.
		if (context.getPreviousCodes() == null || LineReader.hasBreakCode(context.getPreviousCodes()))
		{
			this.started = false;
		}
		RegexMatch listItemMatch = this.markerPattern.match(context.getCurrentLine());
		boolean isMatch = false;
		if (listItemMatch.isSuccess())
		{
			int lastNumberFormat = this.lastNumberFormat;
			this.lastNumberFormat = BlockquoteMatcher.countQuoteMarkers(listItemMatch.getValue());
			char lastDelimiter = this.lastDelimiter;
			// Two bullets in a row, "- a" then "+ b", count as two lists because the marker
			// changes from '-' to '+'.
			this.lastDelimiter = parseListMarker(listItemMatch.getValue());
			if (!this.started)
			{
				setCount(getCount() + 1);
				this.started = true;
				isMatch = true;
			}
			else if (lastNumberFormat != this.lastNumberFormat)
			{
				setCount(getCount() + 1);
				isMatch = true;
			}
			else if (lastDelimiter != this.lastDelimiter)
			{
				setCount(getCount() + 1);
				isMatch = true;
			}
		}
		return isMatch;
	}
	
	/**
	 * Returns the first '*', '-' or '+' in the match, or '1' for numbered markers, e.g. "2. "
	 * gives '1'.
	 */
	private static char parseListMarker(String text)
	{
		StringUtils.checkNotNull(text);
		int index = StringFormatter.indexOfAny(text, new char[] {'*', '-', '+'});
		if (index == -1)
		{
			return '1';
		}
		else
		{
			return text.charAt(index);
		}
	}
	
	@Override
	protected final int getUnitSize()
	{
		return 2;
	}
	
	@Override
	protected final int getType()
	{
		return 5;
	}
}
