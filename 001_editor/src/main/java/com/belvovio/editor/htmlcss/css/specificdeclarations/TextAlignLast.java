/*
 * Holds one value of the text-align-last CSS declaration as a keyword index inside a Struct.
 * Shared constants hold seven alignment keywords plus inherit, initial and unset. tryFromKeyword
 * matches text to the seven keywords, and getValue returns the keyword text that both serializer
 * calls emit after Name. equals and hashCode depend only on the index, and copyTo supplies the
 * clones.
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

public class TextAlignLast extends Struct implements CssDeclaration
{
	/**
	 * Order index of the keyword, from 0 for auto through 9 for unset, matching the constants.
	 */
	private byte keywordIndex;
	@Public
	public static final String Name = "text-align-last";
	public static final TextAlignLast AUTO = new TextAlignLast((byte) 0);
	public static final TextAlignLast START = new TextAlignLast((byte) 1);
	public static final TextAlignLast END = new TextAlignLast((byte) 2);
	public static final TextAlignLast LEFT = new TextAlignLast((byte) 3);
	public static final TextAlignLast RIGHT = new TextAlignLast((byte) 4);
	public static final TextAlignLast CENTER = new TextAlignLast((byte) 5);
	public static final TextAlignLast JUSTIFY = new TextAlignLast((byte) 6);
	public static final TextAlignLast INHERIT = new TextAlignLast((byte) 7);
	public static final TextAlignLast INITIAL = new TextAlignLast((byte) 8);
	public static final TextAlignLast UNSET = new TextAlignLast((byte) 9);

	/**
	 * Index 0 means the public constructor produces the auto value, equal to AUTO.
	 */
	public TextAlignLast()
	{
		this.keywordIndex = 0;
	}

	private TextAlignLast(byte keywordIndex)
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
		// Example: START holds 1 and returns start; an index outside 0 to 9 throws
		// InvalidOperationException with that index.
		switch(keywordIndex)
		{
			case 0:
				return "auto";
			case 1:
				return "start";
			case 2:
				return "end";
			case 3:
				return "left";
			case 4:
				return "right";
			case 5:
				return "center";
			case 6:
				return "justify";
			case 7:
				return "inherit";
			case 8:
				return "initial";
			case 9:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keywordIndex));
		}
	}

	/**
	 * Builds and returns the declaration text from Name and the current keyword through
	 * HtmlCssSerializer.
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	/**
	 * Streams the same declaration text to the writer instead of returning it.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter w)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, w);
	}

	/**
	 * Equal when the keyword indexes match; obj must be non-null since its field is read directly.
	 */
	public final boolean equalsValue(TextAlignLast obj)
	{
		return keywordIndex == obj.keywordIndex;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null argument is not equal to any value.
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		// Check Type Is boxed TextAlignLast type
		if (Operators.is(obj, TextAlignLast.class))
		{
			// The copy made here keeps the unboxed value's index, so the result is the same as
			// comparing the unboxed value directly.
			return equalsValue(Operators.unboxing(obj, TextAlignLast.class).memberwiseClone());
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// The hash uses only the index, in line with equalsValue.
		return ByteExtensions.getHashCode(keywordIndex);
	}

	/**
	 * Matches auto through justify and returns the shared constant; inherit, initial, unset and
	 * unrecognized text all give null.
	 */
	@Public
	public static TextAlignLast tryFromKeyword(String keyword)
	{
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("auto", keyword, (short)5))
		{
			return TextAlignLast.AUTO;
		}
		if (StringExtensions.equals("start", keyword, (short)5))
		{
			return TextAlignLast.START;
		}
		if (StringExtensions.equals("end", keyword, (short)5))
		{
			return TextAlignLast.END;
		}
		if (StringExtensions.equals("left", keyword, (short)5))
		{
			return TextAlignLast.LEFT;
		}
		if (StringExtensions.equals("right", keyword, (short)5))
		{
			return TextAlignLast.RIGHT;
		}
		if (StringExtensions.equals("center", keyword, (short)5))
		{
			return TextAlignLast.CENTER;
		}
		if (StringExtensions.equals("justify", keyword, (short)5))
		{
			return TextAlignLast.JUSTIFY;
		}
		return null;
	}

	/**
	 * Overwrites the target's keyword index, changing the target in place.
	 */
	public void copyTo(TextAlignLast target)
	{
		target.keywordIndex = this.keywordIndex;
	}
	/**
	 * Returns a new instance that equals this one, made with the public constructor and copyTo.
	 */
	public TextAlignLast memberwiseClone()
	{
		TextAlignLast copy = new TextAlignLast();
		copyTo(copy);
		return copy;
	}
	/**
	 * Both clone methods delegate to memberwiseClone.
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
	 * The argument must be a TextAlignLast, because it is cast before copyTo.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		copyTo((TextAlignLast) obj);
	}
}
