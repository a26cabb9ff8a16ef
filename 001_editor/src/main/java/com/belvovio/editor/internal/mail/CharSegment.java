/*
 * Holds a start and a length over a shared char array, so text can be inspected, trimmed and
 * sliced without copying characters. Slices, copies and clones all point at the same array, so
 * changes to that array show through every segment over it. Text comparisons fold each segment
 * character with CharUtils.foldCase before matching.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Struct;

import java.util.Arrays;

class CharSegment extends Struct
{
	private char[] chars;
	private int start;
	private int length;

	public CharSegment() { }

	public CharSegment(char[] chars, int start, int length)
	{
		this.chars = chars;
		this.start = start;
		this.length = length;
	}

	/**
	 * The index counts from start and is not checked against length; with start 4, charAt(1) reads
	 * chars[5].
	 */
	public final char charAt(int index)
	{
		return chars[this.start + index];
	}

	public final int getLength()
	{
		return this.length;
	}

	/**
	 * The new segment shares the array; with start 4, slice(1, 2) covers chars[5] and chars[6].
	 */
	public final CharSegment slice(int index, int length)
	{
		return new CharSegment(this.chars, this.start + index, length);
	}

	public final void trim()
	{
		while (this.length != 0 && CharUtils.isWhiteSpace(this.chars[this.start]))
		{
			this.start++;
			this.length--;
		}

		// After the first loop, a nonzero length means chars[start] is not whitespace, so the
		// backward scan always stops at or above start.
		if (this.length != 0)
		{
			int i = this.start + this.length - 1;

			while (CharUtils.isWhiteSpace(this.chars[i--]))
				this.length--;
		}
	}

	/**
	 * Only the segment side is folded, so text must already be in folded form to match.
	 */
	public final boolean matchesExactly(String text)
	{
		if (this.length != text.length())
			return false;

		for (int i = 0; i < text.length(); i++)
		{
			if (CharUtils.foldCase(this.chars[this.start + i]) != text.charAt(i))
				return false;
		}

		return true;
	}

	public final boolean startsWithText(String text)
	{
		if (this.length < text.length())
			return false;

		for (int i = 0; i < text.length(); i++)
		{
			if (CharUtils.foldCase(this.chars[this.start + i]) != text.charAt(i))
				return false;
		}

		return true;
	}

	@Override
	public String toString()
	{
		// EMPTY has a null array, so it prints as an empty string.
		if (this.chars == null)
			return "";

		if (this.length != 0)
			return StringHelper.fromChars(this.chars, this.start, this.length);

		return StringHelper.EMPTY;
	}

	public void copyTo(CharSegment target)
	{
		target.chars = this.chars;
		target.start = this.start;
		target.length = this.length;
	}

	public CharSegment copy()
	{
		CharSegment target = new CharSegment();
		this.copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean rangeEquals(CharSegment other)
	{
		return ObjectExtensions.referenceOrEquals(other.chars, this.chars) && (other.start == this.start) && (other.length == this.length);
	}

	@Override
	public int hashCode()
	{
		int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(chars);
		result = prime * result + length;
		result = prime * result + start;
		return result;
	}

	@Override
	public boolean equals(Object other)
	{
		assert other != null;

		if (ObjectExtensions.referenceEquals(null, other))
			return false;

		if (ObjectExtensions.referenceEquals(this, other))
			return true;

		if (!(other instanceof CharSegment))
			return false;

		return this.rangeEquals((CharSegment)other);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}
	
	public static final CharSegment EMPTY = new CharSegment();
}
