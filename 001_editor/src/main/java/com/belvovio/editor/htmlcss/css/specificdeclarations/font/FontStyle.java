/*
 * Models the CSS font-style value as one byte code, with shared constants for normal, italic,
 * oblique and the global keywords inherit, initial and unset. tryFromKeyword turns text into one
 * of the first three constants. getValue turns a code back into text for the two serialization
 * overloads. Equality and hashing rely on the code alone, and copyTo sets a target's code and
 * backs copy, clone, Clone and CloneTo.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.d_2;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class FontStyle extends Struct implements d_2
{
	@Public
	public static final String Name = "font-style";

	private byte keyword;

	/**
	 * Codes 0 to 2 are the style keywords and 3 to 5 the global ones, a split that isGlobalKeyword
	 * depends on.
	 */
	public static final FontStyle NORMAL = new FontStyle((byte)0x00),
		ITALIC = new FontStyle((byte)0x01),
		OBLIQUE = new FontStyle((byte)0x02),

		INHERIT = new FontStyle((byte)0x03),
		INITIAL = new FontStyle((byte)0x04),
		UNSET = new FontStyle((byte)0x05);

	public FontStyle()
	{
		keyword = 0;
	}

	private FontStyle(byte keyword)
	{
		this.keyword = keyword;
	}

	public final String cU()
	{
		return "font-style";
	}

	public final boolean cV()
	{
		return true;
	}

	public final boolean isDefault()
	{
		// Code 0 is normal, the same code the no-argument constructor sets.
		return (keyword & 0xff) == 0;
	}

	public final boolean isGlobalKeyword()
	{
		// True only for codes 3 to 5. Adding a code inside that range would make it count as
		// global.
		return (keyword & 0xff) >= 3 && (keyword & 0xff) <= 5;
	}

	public final String getValue()
	{
		switch (keyword)
		{
			case 0:
				return "normal";
			case 1:
				return "italic";
			case 2:
				return "oblique";
			case 3:
				return "inherit";
			case 4:
				return "initial";
			case 5:
				return "unset";
			default:
				// Reached only for a code outside 0 to 5.
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(keyword)));
		}
	}

	public final String a(com.belvovio.editor.htmlcss.serialization.c serializationOptions)
	{
		return com.belvovio.editor.htmlcss.serialization.f.a("font-style", getValue(), serializationOptions);
	}

	public final void a(com.belvovio.editor.htmlcss.serialization.c serializationOptions, TextWriter writer)
	{
		// Uses the same text as the string overload, so an unknown code throws before anything
		// reaches the writer.
		com.belvovio.editor.htmlcss.serialization.f.a("font-style", getValue(), serializationOptions, writer);
	}

	public final boolean isEqual(FontStyle other)
	{
		return keyword == other.keyword;
	}

	/* override */ public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		// The copy carries the same code as its source, so comparing it gives the same result as
		// comparing the unboxed value directly.
		return Operators.is(obj, FontStyle.class) && isEqual(Operators.unboxing(obj, FontStyle.class).copy());
	}

	/* override */ public int hashCode()
	{
		return ByteExtensions.getHashCode(keyword);
	}

	@Public
	public static FontStyle tryFromKeyword(String keyword)
	{
		// Only the three style keywords match. Global keywords and any other text yield null.
		if (StringExtensions.equals("normal", keyword, (short)5))
		{
			return NORMAL;
		}
		if (StringExtensions.equals("italic", keyword, (short)5))
		{
			return ITALIC;
		}
		if (StringExtensions.equals("oblique", keyword, (short)5))
		{
			return OBLIQUE;
		}
		return null;
	}

	public void copyTo(FontStyle target)
	{
		// Targeting a shared constant such as NORMAL alters it for every holder.
		target.keyword = keyword;
	}

	public FontStyle copy()
	{
		FontStyle v = new FontStyle();
		copyTo(v);
		return v;
	}

	public /* override */ Object clone()
	{
		return copy();
	}

	public /* override */ Object Clone()
	{
		return copy();
	}

	public /* override */ void CloneTo(Object ref_)
	{
		copyTo((FontStyle)ref_);
	}
}
