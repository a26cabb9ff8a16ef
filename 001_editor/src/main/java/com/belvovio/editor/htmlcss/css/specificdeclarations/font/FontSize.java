/*
 * Models the CSS font-size value as a byte code plus a Length, where the length only matters when
 * the code is 9. Shared constants cover the size keywords, larger, smaller and the global
 * keywords. fromLength builds length-based values, and tryFromKeyword maps text to the keyword
 * constants. getValue turns the code back into text and feeds both serialization overloads.
 * Equality and hashing combine code and length, and copyTo backs copy, clone, Clone and CloneTo.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.c.h;
import com.belvovio.editor.htmlcss.css.d_2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class FontSize extends Struct implements d_2
{
	@Public
	public static final String Name = "font-size";

	// Keyword code; 9 marks a size defined by a length
	private byte keyword;
	/**
	 * Read by getValue, getLength, equality and hashing. Keyword constants fill it from
	 * Length.UnitlessZero through CloneTo.
	 */
	private final Length length = new Length();

	/**
	 * Codes 0 to 8 and 10 to 12 are used here, leaving 9 for lengths. copyTo writes into its
	 * target, so passing one of these constants as the target alters it for every holder.
	 */
	public static final FontSize
		MEDIUM = new FontSize((byte)0x00),
		XX_SMALL = new FontSize((byte)0x01),
		X_SMALL = new FontSize((byte)0x02),
		SMALL = new FontSize((byte)0x03),
		LARGE = new FontSize((byte)0x04),
		X_LARGE = new FontSize((byte)0x05),
		XX_LARGE = new FontSize((byte)0x06),

		LARGER = new FontSize((byte)0x07),
		SMALLER = new FontSize((byte)0x08),

		INHERIT = new FontSize((byte)0x0a),
		INITIAL = new FontSize((byte)0x0b),
		UNSET = new FontSize((byte)0x0c);

	public FontSize()
	{
		keyword = 0;
	}

	private FontSize(byte keyword)
	{
		this.keyword = keyword;
		Length.UnitlessZero.CloneTo(length);
	}

	private FontSize(Length value)
	{
		keyword = 9;
		value.CloneTo(length);
	}

	public final String cU()
	{
		return "font-size";
	}

	public final boolean cV()
	{
		return true;
	}

	/**
	 * Code 9 defers to the length's serializeDefault. Any code outside 0 to 12 throws
	 * InvalidOperationException.
	 */
	public final String getValue()
	{
		switch (keyword)
		{
			case 0:
				return "medium";
			case 1:
				return "xx-small";
			case 2:
				return "x-small";
			case 3:
				return "small";
			case 4:
				return "large";
			case 5:
				return "x-large";
			case 6:
				return "xx-large";
			case 7:
				return "larger";
			case 8:
				return "smaller";
			case 9:
				return length.serializeDefault();
			case 10:
				return "inherit";
			case 11:
				return "initial";
			case 12:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(keyword)));
		}
	}

	public final boolean isLength()
	{
		// Masks the byte to its unsigned value before comparing. Every code the constructors and
		// constants set is below 128, so the mask leaves it unchanged.
		return (keyword & 0xff) == 9;
	}

	public final Length getLength()
	{
		if (isLength())
		{
			return length;
		}
		throw new InvalidOperationException("This instance of the 'font-size' property is not a length-defined");
	}

	/**
	 * Both overloads use the fixed property name with getValue text, so an unknown code throws
	 * here as well. The second hands a writer instead of returning a string.
	 */
	public final String a(com.belvovio.editor.htmlcss.serialization.c serializationOptions)
	{
		return com.belvovio.editor.htmlcss.serialization.f.a("font-size", getValue(), serializationOptions);
	}

	public final void a(com.belvovio.editor.htmlcss.serialization.c serializationOptions, TextWriter writer)
	{
		com.belvovio.editor.htmlcss.serialization.f.a("font-size", getValue(), serializationOptions, writer);
	}

	public final boolean isEqual(FontSize other)
	{
		// Both code and length must match. A null other throws NullPointerException on the field
		// access.
		return keyword == other.keyword && Length.op_Equality(length, other.length);
	}

	/* override */ public boolean equals(Object obj)
	{
		if (h.isNull(obj))
		{
			return false;
		}
		return Operators.is(obj, FontSize.class) && isEqual(Operators.unboxing(obj, FontSize.class));
	}

	/* override */ public int hashCode()
	{
		// Multiplication binds tighter than XOR, so the keyword hash is scaled by 397 before being
		// combined with the length hash. Instances that isEqual accepts therefore hash alike.
		return ByteExtensions.getHashCode(keyword) * 397 ^ length.hashCode();
	}

	public static FontSize fromLength(Length value)
	{
		// A unit type of 0 is rejected with ArgumentOutOfRangeException, so every length-based
		// instance carries a nonzero unit type.
		if (value.getUnitType() == 0)
		{
			throw new ArgumentOutOfRangeException("length", value, "Font size value cannot be unitless");
		}
		return new FontSize(value);
	}

	@Public
	public static FontSize tryFromKeyword(String keyword)
	{
		// Returns the shared constant for the first of nine keyword checks that matches. Inherit,
		// initial, unset and any other text give null.
		if (StringExtensions.equals("medium", keyword, (short)5))
		{
			return MEDIUM;
		}
		if (StringExtensions.equals("xx-small", keyword, (short)5))
		{
			return XX_SMALL;
		}
		if (StringExtensions.equals("x-small", keyword, (short)5))
		{
			return X_SMALL;
		}
		if (StringExtensions.equals("small", keyword, (short)5))
		{
			return SMALL;
		}
		if (StringExtensions.equals("large", keyword, (short)5))
		{
			return LARGE;
		}
		if (StringExtensions.equals("x-large", keyword, (short)5))
		{
			return X_LARGE;
		}
		if (StringExtensions.equals("xx-large", keyword, (short)5))
		{
			return XX_LARGE;
		}
		if (StringExtensions.equals("larger", keyword, (short)5))
		{
			return LARGER;
		}
		if (StringExtensions.equals("smaller", keyword, (short)5))
		{
			return SMALLER;
		}
		return null;
	}

	public void copyTo(FontSize target)
	{
		target.keyword = keyword;
		length.CloneTo(target.length);
	}

	public FontSize copy()
	{
		// Starts from the no-argument instance with code 0, then copyTo overwrites both fields.
		FontSize v = new FontSize();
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
		// The cast throws ClassCastException when ref_ is not a FontSize.
		copyTo((FontSize)ref_);
	}
}
