/*
 * Represents a CSS token for a code point range, holding start and end values plus the source span
 * it was read from. toString prints the bounds in uppercase hexadecimal in U+ form. Equality, copy
 * and clone all work field by field, and the source span takes part in equality.
 */
package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class UnicodeRange extends Struct implements CssToken
{
	private int start;

	private int end;

	private TextSpan source;

	public final int getStart()
	{
		return this.start;
	}

	public final int getEnd()
	{
		return this.end;
	}

	@Override
	public final TextSpan getOrigin()
	{
		return this.source;
	}

	@Override
	public final int getType()
	{
		return 12;
	}

	public UnicodeRange()
	{
		// The source span stays null here.
		this.start = 0;
		this.end = 0;
	}

	public UnicodeRange(int start, int end, TextSpan source)
	{
		this.start = start;
		this.end = end;
		this.source = source;
	}

	@Override
	public String toString()
	{
		// A single code point prints once, e.g. start = end = 65 gives "U+41"; otherwise both
		// bounds print, e.g. 65 to 90 gives "U+41-5A".
		if (this.start == this.end)
		{
			return StringExtensions.concat(new String[]{"U+", Int32Extensions.toString(this.start, "X")});
		}
		else
		{
			return StringExtensions.format("U+{0}-{1}", Int32Extensions.toString(this.start, "X"), Int32Extensions.toString(this.end, "X"));
		}
	}

	public void copyTo(UnicodeRange obj)
	{
		obj.start = this.start;
		obj.end = this.end;
		obj.source = this.source;
	}

	public UnicodeRange copy()
	{
		UnicodeRange result = new UnicodeRange();
		this.copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean valueEquals(UnicodeRange other)
	{
		// Ranges with equal bounds but different source spans are unequal.
		return ObjectExtensions.equals(other.source, this.source) && other.start == this.start && other.end == this.end;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof UnicodeRange))
		{
			return false;
		}
		return valueEquals((UnicodeRange)obj);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// The cast throws ClassCastException when obj is not a UnicodeRange.
		this.copyTo((UnicodeRange)obj);
	}
}
