/*
 * Holds a sequence of character items, each read back as a CasedCharacter, and exposes it both as
 * plain text and as runs of equally formatted characters. Edits such as replacement, deletion,
 * case change, trimming and property removal never touch the current array. Instead they feed
 * characters into a TextRunBuilder and return the new FormattedString it produces. The plain text
 * and the run list are built lazily on first request and cached in fields. The cache stays valid
 * because the character array is only assigned in the constructors.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class FormattedString implements com.belvovio.editor.internal.support.internal.IRunListView
{
	/**
	 * Shared instance returned by trimWhitespace when no non-whitespace character exists; it is
	 * built with an empty argument list, so its length is zero.
	 */
	static FormattedString EMPTY = new FormattedString();

	private String cachedText;
	private ArrayList<KeyedRange> cachedRuns;
	private com.belvovio.editor.internal.support.internal.CharacterItem[] chars;

	/**
	 * Returns null, not an empty instance, for null text; otherwise every character of text gets
	 * the same props through a builder sized to the text length.
	 */
	static FormattedString create(String text, RunProperties props)
	{
		if (text == null)
			return null;

		TextRunBuilder builder = new TextRunBuilder(text.length());
		builder.appendString(text, props);
		return builder.toRunList();
	}

	static FormattedString parseDefault(String text)
	{
		return create(text, new RunProperties());
	}

	FormattedString(ArrayList<com.belvovio.editor.internal.support.internal.CharacterItem> chars)
	{
		this.chars = chars.toArray(new com.belvovio.editor.internal.support.internal.CharacterItem[0]);
	}

	/**
	 * Copies the argument array, so later changes to the caller's array do not reach this
	 * instance.
	 */
	FormattedString(CasedCharacter ... chars)
	{
		this.chars = new CasedCharacter[chars.length];
		System.arraycopy(chars, 0, this.chars, 0, chars.length);
	}

	@Override
	public final com.belvovio.editor.internal.support.internal.CharacterItem getRun(int index)
	{
		return charAt(index);
	}

	/**
	 * Casts the stored item, so the element at index must be a CasedCharacter, and index must lie
	 * in 0 to getLength() - 1.
	 */
	final CasedCharacter charAt(int index)
	{
		return (CasedCharacter)chars[index];
	}

	@Override
	public final int indexOf(String substring)
	{
		return com.belvovio.editor.internal.support.internal.StringFormatter.indexOf(getText(), substring, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL);
	}

	public final int indexOfFrom(String substring, int startIndex)
	{
		return com.belvovio.editor.internal.support.internal.StringFormatter.indexOf(getText(), substring, startIndex, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL);
	}

	/**
	 * Keeps items from start inclusive to endExclusive exclusive with their own properties; for
	 * example substring(1, 3) of "abcd" holds "bc".
	 */
	final FormattedString substring(int start, int endExclusive)
	{
		ArrayList list = com.belvovio.editor.internal.support.internal.ListUtil.subList(java.util.Arrays.asList(chars), start, endExclusive);
		return new FormattedString(list);
	}

	@Override
	public final com.belvovio.editor.internal.support.internal.IRunListView replace(String oldValue, String newValue)
	{
		return replaceText(oldValue, newValue);
	}

	final FormattedString replaceText(String value, String newText)
	{
		TextRunBuilder builder = new TextRunBuilder(this);
		return builder.replaceText(value, newText).toRunList();
	}

	@Override
	public final com.belvovio.editor.internal.support.internal.IRunListView firstCharOf(int offset, int count)
	{
		return firstChar(0, 1);
	}

	private FormattedString firstChar(int offset, int count)
	{
		TextRunBuilder builder = new TextRunBuilder(this);
		return builder.deleteRange(offset, count).toRunList();
	}

	/**
	 * Builds a copy in which each character item is passed through toUpperCase before being
	 * appended.
	 */
	final FormattedString copyRaw()
	{
		TextRunBuilder builder = new TextRunBuilder(chars.length);
		for (com.belvovio.editor.internal.support.internal.CharacterItem c : chars)
			builder.appendRun((CasedCharacter)c.toUpperCase());
		return builder.toRunList();
	}

	/**
	 * Builds a copy in which each character item is passed through toLowerCase before being
	 * appended.
	 */
	final FormattedString copyPlain()
	{
		TextRunBuilder builder = new TextRunBuilder(chars.length);
		for (com.belvovio.editor.internal.support.internal.CharacterItem c : chars)
			builder.appendRun((CasedCharacter)c.toLowerCase());
		return builder.toRunList();
	}

	@Override
	public final String getText()
	{
		if (cachedText == null)
		{
			StringBuilder builder = new StringBuilder(chars.length);
			for (com.belvovio.editor.internal.support.internal.CharacterItem c :  chars )
				builder.append(c.charValue());
			cachedText = builder.toString();
		}

		return cachedText;
	}

	final FormattedString trimWhitespace()
	{
		if (chars.length == 0)
			return this;

		// startIndex records the first non-whitespace position and endIndex the last one; for "
		// ab " the scan ends with startIndex 2 and endIndex 3, so only "ab" is copied.
		int startIndex = -1;
		int endIndex = -1;
		for (int x = 0; x < chars.length; x++)
		{
			if (!com.belvovio.editor.internal.support.internal.ListUtil.isWhitespace(charAt(x).getCharacter()))
			{
				endIndex = x;

				if (startIndex == -1)
					startIndex = x;
			}
		}
		// Every character was whitespace, so the shared empty instance is returned instead of a
		// new one.
		if (startIndex == -1)
			return EMPTY;
		else
		{
			TextRunBuilder builder = new TextRunBuilder();
			for (int x = startIndex; x <= endIndex; x++)
				builder.appendRun(charAt(x));
			return builder.toRunList();
		}
	}

	final FormattedString removeProperties(int... keys)
	{
		TextRunBuilder builder = new TextRunBuilder();
		Iterator iterator = iterator();
		while (iterator.hasNext())
		{
			CasedCharacter c = (CasedCharacter)iterator.next();
			// Keys are removed from a deep copy, so the properties still referenced by this
			// string's characters are left as they were.
			RunProperties modifiedProperties = (RunProperties)c.getProperties().deepCopy();
			// Only the first two keys are removed.
			for (int i = 0; i < 2; i++)
				modifiedProperties.remove(keys[i]);

			builder.appendChar(c.getCharacter(), modifiedProperties);
		}

		return builder.toRunList();
	}

	/**
	 * Groups consecutive characters whose properties compare equal into one KeyedRange, so plain
	 * "aa" followed by bold "BB" gives two ranges. The pending range is always appended after the
	 * loop, so an empty string yields one range with empty text and null properties. The list is
	 * built only once, but each call returns a fresh array.
	 */
	final KeyedRange[] getRuns()
	{
		if (cachedRuns == null)
		{
			cachedRuns = new ArrayList<KeyedRange>();
			StringBuilder currRun = new StringBuilder();
			RunProperties currProps = null;
			for (com.belvovio.editor.internal.support.internal.CharacterItem item : chars)
			{
				CasedCharacter c = (CasedCharacter)item;
				if (currProps != null && !AttributeSet2.areEqual(currProps, c.getProperties(), null))
				{
					com.belvovio.editor.internal.support.internal.ListUtil.add(cachedRuns, new KeyedRange(currRun.toString(), currProps));
					currRun.setLength(0);
				}
				currProps = c.getProperties();
				currRun.append(c.getCharacter());
			}
			com.belvovio.editor.internal.support.internal.ListUtil.add(cachedRuns, new KeyedRange(currRun.toString(), currProps));
		}
		return cachedRuns.toArray(new KeyedRange[0]);
	}

	@Override
	public final int getLength()
	{
		return chars.length;
	}

	@Override
	public final Iterator<com.belvovio.editor.internal.support.internal.CharacterItem> iterator()
	{
		return java.util.Arrays.asList(chars).iterator();
	}
}
