/*
 * Holds one value of the text-align CSS declaration as a keyword index inside a Struct. Constants
 * cover eight alignment keywords plus inherit, initial and unset. tryFromKeyword maps text to one
 * of the eight, and getValue maps the stored index back to text for the serializer calls.
 * Equality, hashing and isDefault look only at the index, and copyTo is the base of the copy and
 * clone methods.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class TextAlign extends Struct implements CssDeclaration
{
	/**
	 * Keyword position in the order of the constants, from 0 for start to 10 for unset.
	 */
	private byte keywordIndex;
	@Public
	public static final String Name = "text-align";
	public static final TextAlign START = new TextAlign((byte) 0);
	public static final TextAlign END = new TextAlign((byte) 1);
	public static final TextAlign LEFT = new TextAlign((byte) 2);
	public static final TextAlign RIGHT = new TextAlign((byte) 3);
	public static final TextAlign CENTER = new TextAlign((byte) 4);
	public static final TextAlign JUSTIFY = new TextAlign((byte) 5);
	public static final TextAlign JUSTIFY_ALL = new TextAlign((byte) 6);
	public static final TextAlign MATCH_PARENT = new TextAlign((byte) 7);
	public static final TextAlign INHERIT = new TextAlign((byte) 8);
	public static final TextAlign INITIAL = new TextAlign((byte) 9);
	public static final TextAlign UNSET = new TextAlign((byte) 10);

	/**
	 * The no-argument constructor yields index 0, which is START; isDefault is true for such an
	 * instance.
	 */
	public TextAlign()
	{
		this.keywordIndex = 0;
	}

	private TextAlign(byte keywordIndex)
	{
		this.keywordIndex = keywordIndex;
	}

	@Override
	public final String getName()
	{
		return Name;
	}

	@Override
	public final boolean isImportant()
	{
		return true;
	}

	@Override
	public final String getValue()
	{
		// Follows the constant numbering, e.g. JUSTIFY_ALL holds 6 and yields justify-all; an
		// index outside 0 to 10 raises InvalidOperationException.
		switch(keywordIndex)
		{
			case 0:
				return "start";
			case 1:
				return "end";
			case 2:
				return "left";
			case 3:
				return "right";
			case 4:
				return "center";
			case 5:
				return "justify";
			case 6:
				return "justify-all";
			case 7:
				return "match-parent";
			case 8:
				return "inherit";
			case 9:
				return "initial";
			case 10:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keywordIndex));
		}
	}

	/**
	 * True only for index 0, the start keyword, whether that value came from START or from the
	 * public constructor.
	 */
	public final boolean isDefault()
	{
		return keywordIndex == 0;
	}

	/**
	 * Returns the full declaration text built from Name and getValue, without changing this value.
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	/**
	 * Writes the same declaration that setParent returns into the given writer.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter w)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, w);
	}

	/**
	 * Only the keyword index is compared; a null obj fails when its field is read.
	 */
	public final boolean equalsValue(TextAlign obj)
	{
		return keywordIndex == obj.keywordIndex;
	}

	/**
	 * Gives false for null or for anything that is not a TextAlign, and otherwise compares indexes
	 * through equalsValue.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		// Check Type Is boxed TextAlign type
		if (Operators.is(obj, TextAlign.class))
		{
			return equalsValue(Operators.unboxing(obj, TextAlign.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Depends on the index only, so values that are equal under equalsValue share a hash.
		return ByteExtensions.getHashCode(keywordIndex);
	}

	/**
	 * Recognizes eight keywords, from start to match-parent, and returns the matching constant;
	 * the CSS-wide keywords and unknown text give null.
	 */
	@Public
	public static TextAlign tryFromKeyword(String keyword)
	{
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("start", keyword, (short)5))
		{
			return TextAlign.START;
		}
		if (StringExtensions.equals("end", keyword, (short)5))
		{
			return TextAlign.END;
		}
		if (StringExtensions.equals("left", keyword, (short)5))
		{
			return TextAlign.LEFT;
		}
		if (StringExtensions.equals("right", keyword, (short)5))
		{
			return TextAlign.RIGHT;
		}
		if (StringExtensions.equals("center", keyword, (short)5))
		{
			return TextAlign.CENTER;
		}
		if (StringExtensions.equals("justify", keyword, (short)5))
		{
			return TextAlign.JUSTIFY;
		}
		if (StringExtensions.equals("justify-all", keyword, (short)5))
		{
			return TextAlign.JUSTIFY_ALL;
		}
		if (StringExtensions.equals("match-parent", keyword, (short)5))
		{
			return TextAlign.MATCH_PARENT;
		}
		return null;
	}

	/**
	 * Copies the index into the target, which is changed in place.
	 */
	public void copyTo(TextAlign target)
	{
		target.keywordIndex = this.keywordIndex;
	}
	public TextAlign memberwiseClone()
	{
		// The new object is created first and then filled by copyTo, so it matches this value
		// without sharing identity.
		TextAlign copy = new TextAlign();
		copyTo(copy);
		return copy;
	}
	/**
	 * A copy of this value (the same as memberwiseClone).
	 */
	public TextAlign copy()
	{
		return memberwiseClone();
	}
	/**
	 * Every clone variant goes through memberwiseClone and returns a new instance.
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
	 * The argument is cast to TextAlign before copying, so any other type fails.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		copyTo((TextAlign) obj);
	}
}
