/*
 * Splits a string into cells, one per code point, recording each value, its start index in the
 * text and whether it is a surrogate pair. A position then moves over those cells. The position
 * starts at NONE, before the first cell, so callers call moveNext before reading. Peeks,
 * digit-class checks and prefix tests read forward from the position, while startsWith and
 * writeCurrent go back to the original text through each cell's index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Provides access to the characters in a string, treating a surrogate pair as one character.
 * This class is not thread-safe.
 */
public class TextCursor
{

	/**
	 * value is the code point, and index is where the cell's first char sits in the text.
	 */
	private static class Cell2 
	{
		public int value;
		public int index;
		public boolean isPair;
	}

	/**
	 * Comparison used by startsWith. matchAsync runs matches on AsyncRunner and pushes the result,
	 * which execute waits for and unboxes.
	 */
	private abstract static class CharMatcher extends MulticastDelegate2
	{

		public abstract boolean matches(char ch1, char ch2);

		public AsyncResult2 matchAsync(final char ch1, final char ch2, AsyncCallback2 callback, Object state)
		{
			return AsyncRunner.run(new AsyncWorkItem(this, callback, state)
			{
				@Override
				public void run()
				{
					CharMatcher.this.pushResult(CharMatcher.this.matches(ch1, ch2));
				}
			});
		}

		public boolean execute(AsyncResult2 result)
		{
			AsyncRunner.waitFor(this, result);
			return TypeHelper.unbox(peekResult(), boolean.class).booleanValue();
		}

	}

	public static final int NONE = -1;


	private final GenericList<Cell2> cells;

	private final String text;

	private final int length;


	private int position=NONE;


	public TextCursor(String s)
	{
		text = s;
		cells = new GenericList<Cell2>();
		// For a😀b (4 chars), this builds three cells: a at 0, U+1F600 at 1 marked as a pair, and b
		// at 3, so length is 3.
		int i = 0;
		while (i < s.length())
		{

			Cell2 cell = new Cell2();
			cell.index = i;
			// a surrogate pair occupies a single cell
			if (i + 1 < s.length() && CharHelper.isSurrogatePair(s.charAt(i), s.charAt(i + 1)))
			{

				cell.isPair = true;
				cell.value = CharHelper.toCodePoint(s.charAt(i), s.charAt(i + 1));
				// Skips the low surrogate so the loop's increment lands after the pair.
				i++;
			}
			else
				cell.value = (int)(s.charAt(i));
			cells.addItem(cell);
			++i;
		}
		length = cells.size();
	}

	public int currentChar()
	{
		if (isAtEnd())
			return -1;
		return cells.get_Item(position).value;
	}

	public boolean isAtEnd()
	{
		return position >= length;
	}

	public void reset()
	{
		position = NONE;
	}

	public void writeCurrent(ManagedStringBuilder manageds, boolean convertToUpper)
	{
		// A pair is copied as its two chars and never upper-cased. A single char is upper-cased
		// with invariant rules when asked.
		Cell2 cell = cells.get_Item(position);

		if (cell.isPair)
		{
			manageds.append(text.charAt(cell.index));
			manageds.append(text.charAt(cell.index + 1));
		}
		else
		{
			manageds.append(convertToUpper ? CharHelper.toUpperInvariant(text.charAt(cell.index)) : text.charAt(cell.index));
		}
	}

	public int remaining()
	{
		// Counts the cells after the current one. With 3 cells, this gives 2 at position 0 and 3
		// at NONE.
		return length - position - 1;
	}

	public int peekChar(int offset)
	{
		// Only the upper bound is checked. From NONE, peekChar(1) reads the first cell.
		if (position + offset >= length)
			return -1;
		return cells.get_Item(position + offset).value;
	}

	public void moveNext()
	{
		++position;
	}

	public void movePrevious()
	{
		--position;
	}

	public void rewindChars(int k)
	{
		// k counts chars, so stepping back onto a pair cell uses two of them. With cells a, pair,
		// b at position 2, rewindChars(2) stops on the pair.
		while (k > 0)
		{
			--position;
			if (position < 0)
			{
				position = NONE;
				return;
			}
			if (cells.get_Item(position).isPair)
				--k;
			--k;
		}
	}

	public void rewindUnits(int k)
	{
		position -= k;
		if (position < 0)
			position = NONE;
	}

	public boolean allInClass(int type)
	{
		return allInClass(type, true);
	}

	public boolean allInClass(int type, boolean becauseAtEnd)
	{
		return allInClassFrom(type, becauseAtEnd, length - (becauseAtEnd ? position : position + 1));
	}

	public boolean allInClassFrom(int type, boolean becauseAtEnd, int len)
	{
		// The range starts at the current cell when the flag is true, and at the next cell
		// otherwise. A range past the end returns false before the radix is checked. An empty
		// range returns true for radix 8, 10 or 16.
		int start = (becauseAtEnd ? position : position + 1);
		int end = start + len;
		if (end > length)
			return false;
		switch (type)
		{
		// Listed first, but it still runs only for a radix other than 8, 10 or 16.
		default:
		{
			throw new ArgumentException2("unknown radix", "radix");
		}
		case 8:
		{
			for (int i = start; i < end; ++i)
			{
				if (!AsciiCharClass.isOctalDigit(cells.get_Item(i).value))
					return false;
			}
			break;
		}
		case 10:
		{
			for (int i = start; i < end; ++i)
			{
				if (!AsciiCharClass.isDecimalDigit(cells.get_Item(i).value))
				{
					return false;
				}
			}
			break;
		}
		case 16:
		{
			for (int i = start; i < end; ++i)
			{
				if (!AsciiCharClass.isHexDigit(cells.get_Item(i).value))
					return false;
			}
			break;
		}
		}
		return true;
	}


	public int getLength()
	{
		return length;
	}

	public boolean peekIs(char ch)
	{
		// A pair cell's code point exceeds any char value, so this is false whenever the next cell
		// is a pair.
		return peekChar(1) == ch;
	}

	public boolean startsWith(String text)
	{
		return startsWith(text, false);
	}

	public boolean startsWith(String ins, boolean caseInsensitive)
	{
		CharMatcher charMatcher = null;
		if (caseInsensitive)
		{
			charMatcher = new CharMatcher()
			{
				@Override
				public boolean matches(char a, char b)
				{
					return CharHelper.toLowerInvariant(a) == CharHelper.toLowerInvariant(b);
				}
			};
		}
		else
		{
			charMatcher = new CharMatcher()
			{
				@Override
				public boolean matches(char a, char b)
				{
					return a == b;
				}
			};
		}
		int ln = ins.length();
		// The next cell must exist. Matching runs on the raw text one char at a time from that
		// cell's index, so a pair matches as its two chars. For Hello at NONE, startsWith of he
		// with caseInsensitive true is true.
		int offset = cells.get_Item(position + 1).index;
		if (ln > text.length() - offset)
			return false;
		for (int i = 0; i < ln; ++i)
		{
			if (!charMatcher.matches(ins.charAt(i), text.charAt(offset + i)))
				return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		ManagedStringBuilder manageds = new ManagedStringBuilder();
		manageds.append("Current char: ");
		writeCurrent(manageds, false);
		return manageds.toString();
	}

}
