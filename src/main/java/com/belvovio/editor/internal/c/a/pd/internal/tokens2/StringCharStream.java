/*
 * Character stream over a ManagedStringBuilder: index marks the last consumed character, consume
 * advances it and counts lines and columns, rewind steps back once, and append inserts text after
 * a mark.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class StringCharStream implements CharStream, Disposable
{
	protected int index;
	protected int length;
	protected ManagedStringBuilder input;
	private int line;
	private int column;
	private int markIndex;
	private boolean rewound;

	protected StringCharStream(ManagedStringBuilder input)
	{
		super();
		index = -1;
		line = 1;
		column = 0;
		markIndex = -1;

		this.input = input;
		this.length = input.getLength();
	}

	public int getLine()
	{
		return line;
	}

	@Override
	public int getColumn()
	{
		return column;
	}

	@Override
	public int getIndex()
	{
		return index;
	}

	@Override
	public int consume()
	{
		// After a rewind the character is re-read without updating line and column
		if (rewound) {
			rewound = false;
			return input.charAt(++index);
		}
		// At the last character consume returns -1 without moving, so it keeps returning -1 at the
		// end.
		if (index == length - 1) {
			return -1;
		}
		index++;
		char ch = input.charAt(index);
		column++;
		if ('\n' == ch || '\r' == ch || '\f' == ch) {
			line++;
			column = 0;
		}
		return ch;
	}

	@Override
	public void rewind()
	{
		// The flag makes the next consume read index + 1 again, with no end check and no line or
		// column change.
		rewound = true;
		index--;
	}

	@Override
	public int peekNext()
	{
		return charAt(1);
	}

	@Override
	public int charAt(int offset)
	{
		int current = index;
		if (offset == 0) {
			return input.charAt(current);
		}

		// Offsets are relative to index: with index 2 and length 4, charAt(1) reads position 3 and
		// charAt(2) returns -1.
		int next = current + offset;
		if (next >= length) {
			return -1;
		}
		return input.charAt(next);
	}

	public void mark()
	{
		markIndex = index;
	}

	public void release()
	{
		markIndex = -1;
	}

	// Inserts the text after the marked position; does nothing without a mark
	public void append(String text)
	{
		// The mark moves ahead before each insert: mark 2 plus "xy" puts them at 3 and 4, leaving
		// the mark at 4 for the next append.
		if (markIndex != -1) {
			int count = text.length();
			for (int i = 0; i < count; i++) {
				input.insert(++markIndex, text.charAt(i));
			}
			length += count;
		}
	}

	@Override
	public String substring(int first, int last)
	{
		return input.substring(first, last - first + 1);
	}

	@Override
	public String getName()
	{
		return "<string>";
	}

	@Override
	public String toString()
	{
		return substring(index + 1, length - 1);
	}

	@Override
	public void dispose()
	{
		return;
	}
}
