/*
 * Models the CSS font-weight value as one byte code with shared constants for named, numeric and
 * global weights. tryFromKeyword lowercases and trims text, then maps names and the numbers 100 to
 * 900 to those constants, folding 400 into NORMAL and 700 into BOLD. getValue turns codes back
 * into text for the two serialization overloads. Equality and hashing use the code alone, and
 * copyTo backs copy, clone, Clone and CloneTo.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.c.h;
import com.belvovio.editor.htmlcss.c.o;
import com.belvovio.editor.htmlcss.css.d_2;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class FontWeight extends Struct implements d_2
{
	@Public
	public static final String Name = "font-weight";

	private byte keyword;

	// Numeric
	public static final FontWeight
		WEIGHT_100 = new FontWeight((byte)0x01),
		WEIGHT_200 = new FontWeight((byte)0x02),
		WEIGHT_300 = new FontWeight((byte)0x03),
		NORMAL = new FontWeight((byte)0x00),
		WEIGHT_500 = new FontWeight((byte)0x05),
		WEIGHT_600 = new FontWeight((byte)0x06),
		BOLD = new FontWeight((byte)0x07),
		WEIGHT_800 = new FontWeight((byte)0x08),
		WEIGHT_900 = new FontWeight((byte)0x09);

	// Non-numeric
	public static final FontWeight
		LIGHTER = new FontWeight((byte)0x0a),
		BOLDER = new FontWeight((byte)0x0b),

		INHERIT = new FontWeight((byte)0x0c),
		INITIAL = new FontWeight((byte)0x0d),
		UNSET = new FontWeight((byte)0x0e);

	public FontWeight()
	{
		keyword = 0;
	}

	private FontWeight(byte keyword)
	{
		this.keyword = keyword;
	}

	public final String cU()
	{
		return "font-weight";
	}

	public final boolean cV()
	{
		return true;
	}

	/**
	 * A parsed "400" comes back as "normal" and "700" as "bold", since they parse to codes 0 and
	 * 7.
	 */
	public final String getValue()
	{
		switch (keyword)
		{
			case 0:
				return "normal";
			case 1:
				return "100";
			case 2:
				return "200";
			case 3:
				return "300";
			case 5:
				return "500";
			case 6:
				return "600";
			case 7:
				return "bold";
			case 8:
				return "800";
			case 9:
				return "900";
			case 10:
				return "lighter";
			case 11:
				return "bolder";
			case 12:
				return "inherit";
			case 13:
				return "initial";
			case 14:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(keyword)));
		}
	}

	public final boolean isDefault()
	{
		// Code 0 is normal, which the no-argument constructor also sets.
		return (keyword & 0xff) == 0;
	}

	public final boolean isGlobalKeyword()
	{
		// Codes 12 to 14 are inherit, initial and unset. tryFromKeyword never returns them.
		return (keyword & 0xff) >= 12 && (keyword & 0xff) <= 14;
	}

	public final String a(com.belvovio.editor.htmlcss.serialization.c serializationOptions)
	{
		return com.belvovio.editor.htmlcss.serialization.f.a("font-weight", getValue(), serializationOptions);
	}

	public final void a(com.belvovio.editor.htmlcss.serialization.c serializationOptions, TextWriter writer)
	{
		com.belvovio.editor.htmlcss.serialization.f.a("font-weight", getValue(), serializationOptions, writer);
	}

	public final boolean isEqual(FontWeight other)
	{
		return keyword == other.keyword;
	}

	/* override */ public boolean equals(Object obj)
	{
		if (h.isNull(obj))
		{
			return false;
		}
		return Operators.is(obj, FontWeight.class) && isEqual(Operators.unboxing(obj, FontWeight.class));
	}

	/* override */ public int hashCode()
	{
		// Hashes only the code, matching isEqual.
		return ByteExtensions.getHashCode(keyword);
	}

	@Public
	public static FontWeight tryFromKeyword(String keyword)
	{
		if (o.dg(keyword))
		{
			return null;
		}

		// Normalizing first lets " Bold " and "BOLD" reach the "bold" case, so the switch needs
		// only lowercase labels.
		keyword = StringExtensions.trim(StringExtensions.toLowerInvariant(keyword));
		switch (keyword)
		{
			case "normal":
			case "400": // normal
				return NORMAL;

			case "100":
				return WEIGHT_100;
			case "200":
				return WEIGHT_200;
			case "300":
				return WEIGHT_300;
			case "500":
				return WEIGHT_500;
			case "600":
				return WEIGHT_600;
			case "bold":
			case "700": // bold
				return BOLD;
			case "800":
				return WEIGHT_800;
			case "900":
				return WEIGHT_900;

			case "lighter":
				return LIGHTER;
			case "bolder":
				return BOLDER;

			// Global keywords and any other text, such as "400.0" or "bold 700", return null.
			default:
				return null;
		}
	}

	public void copyTo(FontWeight target)
	{
		// Sets only the code, so writing into a shared constant changes it for every holder.
		target.keyword = keyword;
	}

	public FontWeight copy()
	{
		FontWeight v = new FontWeight();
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
		// Throws ClassCastException when ref_ is not a FontWeight.
		copyTo((FontWeight)ref_);
	}
}
