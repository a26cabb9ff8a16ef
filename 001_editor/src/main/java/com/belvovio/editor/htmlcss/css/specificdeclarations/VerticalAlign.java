/*
 * Holds one value of the vertical-align CSS declaration, either a keyword or an explicit Length,
 * inside a Struct. keywordIndex picks the case, with index 8 set aside for a length made by
 * fromLength, and lengthValue holds that length. getValue turns either case into text for the
 * serializer calls. Equality and hashing combine both fields, and copyTo copies both fields for
 * the clone methods. tryFromKeyword resolves only the eight positional keywords.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class VerticalAlign extends Struct implements CssDeclaration
{
	private byte keywordIndex;
	/**
	 * Read by getValue only when keywordIndex is 8; keyword constants reset it to
	 * Length.UnitlessZero, while the public constructor leaves it as a new Length.
	 */
	private final Length lengthValue = new Length();
	@Public
	public static final String Name = "vertical-align";
	public static final VerticalAlign BASELINE = new VerticalAlign((byte) 0);
	public static final VerticalAlign SUB = new VerticalAlign((byte) 1);
	public static final VerticalAlign SUPER = new VerticalAlign((byte) 2);
	public static final VerticalAlign TEXT_TOP = new VerticalAlign((byte) 3);
	public static final VerticalAlign TEXT_BOTTOM = new VerticalAlign((byte) 4);
	public static final VerticalAlign MIDDLE = new VerticalAlign((byte) 5);
	public static final VerticalAlign TOP = new VerticalAlign((byte) 6);
	public static final VerticalAlign BOTTOM = new VerticalAlign((byte) 7);
	/**
	 * The numbering skips 8 because that index marks an explicit length.
	 */
	public static final VerticalAlign INHERIT = new VerticalAlign((byte) 9);
	public static final VerticalAlign INITIAL = new VerticalAlign((byte) 10);
	public static final VerticalAlign UNSET = new VerticalAlign((byte) 11);

	/**
	 * Index 0 gives a baseline value; only the keyword part is set here.
	 */
	public VerticalAlign()
	{
		this.keywordIndex = 0;
	}

	/**
	 * Used for the keyword constants, whose length part is copied from UnitlessZero into the
	 * existing Length object.
	 */
	private VerticalAlign(byte keywordIndex)
	{
		this.keywordIndex = keywordIndex;
		Length.UnitlessZero.CloneTo(lengthValue);
	}

	/**
	 * Copies the given length into this instance's own Length object rather than keeping the
	 * argument.
	 */
	private VerticalAlign(Length lengthValue)
	{
		// 8 marks an explicit length instead of a keyword
		this.keywordIndex = 8;
		lengthValue.CloneTo(this.lengthValue);
	}

	@Override
	public final String getName()
	{
		return Name;
	}

	@Override
	public final boolean isImportant()
	{
		return false;
	}

	/**
	 * True for index 0, the baseline keyword; a length value always holds index 8, so it is never
	 * default.
	 */
	public final boolean isDefault()
	{
		return keywordIndex == 0;
	}

	@Override
	public final String getValue()
	{
		switch(keywordIndex)
		{
			case 0:
				return "baseline";
			case 1:
				return "sub";
			case 2:
				return "super";
			case 3:
				return "text-top";
			case 4:
				return "text-bottom";
			case 5:
				return "middle";
			case 6:
				return "top";
			case 7:
				return "bottom";
			case 8:
				// For a length value, the text comes from Length.serializeDefault instead of a
				// fixed keyword.
				return lengthValue.serializeDefault();
			case 9:
				return "inherit";
			case 10:
				return "initial";
			case 11:
				return "unset";
			default:
				// Any index other than 0 to 11 ends in InvalidOperationException.
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keywordIndex));
		}
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		// Returns the declaration text for either a keyword or a length value.
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter w)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, w);
	}

	public final boolean equalsValue(VerticalAlign obj)
	{
		// Both the keyword index and the length must match, so two values with the same index but
		// different lengths are unequal.
		return keywordIndex == obj.keywordIndex && Length.op_Equality(lengthValue, obj.lengthValue);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Unlike the index-only declarations, null is found by a reference check here.
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		// Check Type Is boxed VerticalAlign type
		if (Operators.is(obj, VerticalAlign.class))
		{
			return equalsValue(Operators.unboxing(obj, VerticalAlign.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Multiplication binds tighter than XOR, so the keyword hash is scaled by 397 and then
		// XORed with the length hash; e.g. a keyword hash of 2 adds 794 before the XOR.
		return ByteExtensions.getHashCode(keywordIndex) * 397 ^ lengthValue.hashCode();
	}

	/**
	 * This is the only way to get index 8, the case that serializes a length.
	 */
	public static VerticalAlign fromLength(Length lengthValue)
	{
		return new VerticalAlign(lengthValue);
	}

	@Public
	public static VerticalAlign tryFromKeyword(String keyword)
	{
		// Blank input, as judged by TextUtils.isBlank, returns null before any keyword is
		// compared.
		if (TextUtils.isBlank(keyword))
		{
			return null;
		}
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("baseline", keyword, (short)5))
		{
			return VerticalAlign.BASELINE;
		}
		if (StringExtensions.equals("sub", keyword, (short)5))
		{
			return VerticalAlign.SUB;
		}
		if (StringExtensions.equals("super", keyword, (short)5))
		{
			return VerticalAlign.SUPER;
		}
		if (StringExtensions.equals("text-top", keyword, (short)5))
		{
			return VerticalAlign.TEXT_TOP;
		}
		if (StringExtensions.equals("text-bottom", keyword, (short)5))
		{
			return VerticalAlign.TEXT_BOTTOM;
		}
		if (StringExtensions.equals("middle", keyword, (short)5))
		{
			return VerticalAlign.MIDDLE;
		}
		if (StringExtensions.equals("top", keyword, (short)5))
		{
			return VerticalAlign.TOP;
		}
		if (StringExtensions.equals("bottom", keyword, (short)5))
		{
			return VerticalAlign.BOTTOM;
		}
		return null;
	}

	/**
	 * lengthValue is final and cannot be reassigned, so the length is cloned into the target's
	 * existing Length object.
	 */
	public void copyTo(VerticalAlign target)
	{
		target.keywordIndex = this.keywordIndex;
		this.lengthValue.CloneTo(target.lengthValue);
	}
	/**
	 * Starts from a baseline instance, then copyTo overwrites both the index and the length.
	 */
	public VerticalAlign memberwiseClone()
	{
		VerticalAlign copy = new VerticalAlign();
		copyTo(copy);
		return copy;
	}
	/**
	 * A copy of this value (the same as memberwiseClone).
	 */
	public VerticalAlign copy()
	{
		return memberwiseClone();
	}
	/**
	 * Every clone variant goes through memberwiseClone, which copies both fields.
	 */
	@Override
	public Object clone()
	{
		return memberwiseClone();
	}
	@Override
	public Object Clone()
	{
		return memberwiseClone();
	}
	/**
	 * Casts to VerticalAlign before copying, so other argument types fail.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		copyTo((VerticalAlign) obj);
	}
}
