package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 <summary>
 Represents a character or a pair from UTF-16 string.
 </summary>
 
*/
class CharPair extends PropertyBase
{
	/** 
	 <summary>
	 The represented character is a pair.
	 </summary>
	 
	*/
	public boolean isPair;

	/** 
	 <summary>
	 The first character. UTF-16.
	 </summary>
	 
	*/
	public char first;

	/** 
	 <summary>
	 The second character. UTF-16.
	 </summary>
	 
	*/
	public char second;

	/** 
	 <summary>
	 Empty pair representing no character.
	 </summary>
	 
	*/
	public static final CharPair EMPTY = new CharPair('\0');

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="CharPair"/> class.
	 </summary>
	 
	*/
	public CharPair()
	{
		// first and second stay '\0' here. copy() relies on copyTo to overwrite all three fields
		// afterwards.
		isPair = false;
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="CharPair"/> class.
	 </summary>
	 <param name="first">The first character. UTF-16.</param>
	 <param name="second">The second character. UTF-16.</param>
	 
	*/
	public CharPair(char first, char second)
	{
		// The first value is expected to be a high surrogate and the second a low one. Both are
		// stored as given.
		isPair = true;
		this.first = first;
		this.second = second;
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="CharPair"/> class.
	 </summary>
	 <param name="first">The single character.</param>
	 
	*/
	public CharPair(char first)
	{
		isPair = false;
		this.first = first;
		// second is zeroed because sameAs and hashCode include it even for single chars. Without
		// this, equal single characters could compare unequal.
		second = '\0';
	}

	/** 
	 <summary>
	 Gets the character code of the pair either as is, or a combined pair.
	 </summary>
	 
	*/
	public final int codePoint()
	{
		// A pair is merged into a single code point. For example, D83D followed by DE00 gives
		// 1F600. A single char is returned as its own value.
		return (this.isPair ? MapUtil.toCodePoint(this.first, this.second) : (int)this.first);
	}

	/** 
	 <summary>
	 Converts the pair to a string.
	 </summary>
	 <returns>A string representation of the pair.</returns>
	 
	*/
	@Override
	public String toString()
	{
		if (this.isPair)
		{
			// Encode surrogate pairs...
			int fullChar = MapUtil.toCodePoint(first, second);
			return MapUtil.codePointToString(fullChar);

		}
		else
		{
			// A single char, including a lone surrogate, becomes a one-char string.
			return StringHelper.repeat(first, 1);
		}
	}

	public void copyTo(CharPair dst)
	{
		dst.isPair = this.isPair;
		dst.first = this.first;
		dst.second = this.second;
	}

	public CharPair copy()
	{
		CharPair dst = new CharPair();
		this.copyTo(dst);
		return dst;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	// Determines equality of two instances
	private boolean sameAs(CharPair other)
	{
		// isPair takes part in the comparison, so a single 'A' never equals a pair whose first
		// char is 'A'.
		return
			other.isPair == this.isPair &&
			other.first == this.first &&
			other.second == this.second;
	}

	@Override
	public int hashCode()
	{
		return HashUtil.combineHash(this.isPair, this.first, this.second);
	}

	@Override
	public boolean equals(Object obj)
	{

		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (!(obj instanceof CharPair))
		{
			return false;
		}
		return this.sameAs((CharPair)obj);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object dst)
	{
		this.copyTo((CharPair)dst);
	}
}
