/*
 * Holds one value of the text-transform CSS declaration as a keyword index inside a Struct.
 * Constants hold five transform keywords plus inherit, initial and unset. tryFromKeyword maps
 * input text to the five, and getValue maps the index back to the text that the serialization
 * methods write after Name. Comparison and hashing use the index only, and copyTo drives every
 * copy.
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

public class TextTransform extends Struct implements CssDeclaration
{
	/**
	 * Keyword position, from 0 for none through 7 for unset, in the order of the constants.
	 */
	private byte keywordIndex;
	@Public
	public static final String Name = "text-transform";
	public static final TextTransform NONE = new TextTransform((byte) 0);
	public static final TextTransform CAPITALIZE = new TextTransform((byte) 1);
	public static final TextTransform UPPERCASE = new TextTransform((byte) 2);
	public static final TextTransform LOWERCASE = new TextTransform((byte) 3);
	public static final TextTransform FULL_WIDTH = new TextTransform((byte) 4);
	public static final TextTransform INHERIT = new TextTransform((byte) 5);
	public static final TextTransform INITIAL = new TextTransform((byte) 6);
	public static final TextTransform UNSET = new TextTransform((byte) 7);

	/**
	 * The default instance holds index 0 and therefore equals NONE.
	 */
	public TextTransform()
	{
		this.keywordIndex = 0;
	}

	private TextTransform(byte keywordIndex)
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
		// Follows the constant numbering, e.g. FULL_WIDTH holds 4 and returns full-width; any
		// index outside 0 to 7 throws InvalidOperationException.
		switch(keywordIndex)
		{
			case 0:
				return "none";
			case 1:
				return "capitalize";
			case 2:
				return "uppercase";
			case 3:
				return "lowercase";
			case 4:
				return "full-width";
			case 5:
				return "inherit";
			case 6:
				return "initial";
			case 7:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keywordIndex));
		}
	}

	/**
	 * Returns the complete declaration string made from Name and getValue.
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	/**
	 * Sends the same declaration text to the writer.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter w)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, w);
	}

	/**
	 * Only the indexes are compared; passing null fails when the field is read.
	 */
	public final boolean equalsValue(TextTransform obj)
	{
		return keywordIndex == obj.keywordIndex;
	}

	/**
	 * Objects of another type and null compare unequal; a TextTransform is compared through
	 * equalsValue.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		// Check Type Is boxed TextTransform type
		if (Operators.is(obj, TextTransform.class))
		{
			return equalsValue(Operators.unboxing(obj, TextTransform.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Derived from the index alone, so it agrees with equals.
		return ByteExtensions.getHashCode(keywordIndex);
	}

	/**
	 * Recognizes none, capitalize, uppercase, lowercase and full-width; every other input,
	 * including inherit, initial and unset, returns null.
	 */
	@Public
	public static TextTransform tryFromKeyword(String keyword)
	{
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("none", keyword, (short)5))
		{
			return TextTransform.NONE;
		}
		if (StringExtensions.equals("capitalize", keyword, (short)5))
		{
			return TextTransform.CAPITALIZE;
		}
		if (StringExtensions.equals("uppercase", keyword, (short)5))
		{
			return TextTransform.UPPERCASE;
		}
		if (StringExtensions.equals("lowercase", keyword, (short)5))
		{
			return TextTransform.LOWERCASE;
		}
		if (StringExtensions.equals("full-width", keyword, (short)5))
		{
			return TextTransform.FULL_WIDTH;
		}
		return null;
	}

	/**
	 * Writes this index into the target, changing the target in place.
	 */
	public void copyTo(TextTransform target)
	{
		target.keywordIndex = this.keywordIndex;
	}
	/**
	 * Creates a new instance and fills it through copyTo.
	 */
	public TextTransform memberwiseClone()
	{
		TextTransform copy = new TextTransform();
		copyTo(copy);
		return copy;
	}
	/**
	 * A copy of this value (the same as memberwiseClone).
	 */
	public TextTransform copy()
	{
		return memberwiseClone();
	}
	/**
	 * Each clone variant returns the result of memberwiseClone.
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
	 * Casts to TextTransform before copying, so other types fail.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		copyTo((TextTransform) obj);
	}
}
