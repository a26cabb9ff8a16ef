/*
 * Splits a string, trimmed of spaces and tabs, into tokens. Each advance call tests every pattern
 * at the current position and records the kind, text and start offset of the token it found. Kind
 * 1 marks text that no pattern matched, and kind 0 marks the end of input.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

class TokenScanner
{
	private int kind;

	public final int getKind()
	{
		return kind;
	}

	private void setKind(int value)
	{
		kind = value;
	}
	private String text;

	public final String getText()
	{
		return text;
	}

	private void setText(String value)
	{
		text = value;
	}
	private int start;

	public final int getStart()
	{
		return start;
	}

	private void setStart(int value)
	{
		start = value;
	}
	private final IGenericList<TokenPattern> patterns;
	private final String input;
	private int position;

	public TokenScanner(IGenericList<TokenPattern> patterns, String input)
	{
		this.patterns = patterns;
		this.input = StringHelper.trim(input, ' ', '\t');
		// Kind starts at 1 and stays there until the first advance.
		this.setKind(1);
	}

	// Picks the pattern with the longest match at the current position;
	// without any, the next run of non-blank characters is taken.
	public final void advance()
	{
		String text = null;
		int kind = 1, len = 0, start = 0;

		if (position == input.length())
		{
			setKind(0);
			setText(null);
			setStart(position);
			return;
		}

		Iterator iterator = patterns.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TokenPattern pattern = (TokenPattern) iterator.next();
				// The \G anchor makes a match begin exactly at the current position, and leading
				// blanks are skipped outside group 1.
				String regex = StringHelper.format("\\G[\\s\\t]*({0})", new Object[]{pattern.getPattern()});
				Match match = new PatternMatcher(regex).match(input, position);
				if (!match.isSuccess())
				{
					continue;
				}

				String patternText = match.getGroups().getGroup(1).getValue();
				// Because the test is <=, a later pattern needs a strictly longer match, so on a
				// tie the earlier pattern wins; empty captures are ignored.
				if (StringHelper.isNullOrEmpty(patternText) || match.getLength() <= len)
				{
					continue;
				}

				kind = pattern.getKind();
				text = patternText;
				// Gives the offset after the skipped blanks. For example, at position 3 a match "
				// foo" of length 5 with text "foo" gives start 3 + 5 - 3 = 5.
				start = position + match.getLength() - patternText.length();
				len = match.getLength();
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		if (kind == 1)
		{
			Match match = new PatternMatcher("\\G[\\s\\t]*(\\S+)").match(input, position);
			text = match.getGroups().getGroup(1).getValue();
			start = position + match.getLength() - text.length();
			len = match.getLength();
		}

		setKind(kind);
		setText(text);
		setStart(start);

		if (getKind() == 1)
		{
			// An unmatched token ends the scan, since the next advance call then reports kind 0.
			position = input.length();
		}
		else
		{
			position += len;
		}
	}
}
