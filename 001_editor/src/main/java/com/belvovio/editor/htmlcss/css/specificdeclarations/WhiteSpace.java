/*
 * Represents one white-space keyword as an index into a fixed table shared as nine constants.
 * getValue maps the index to its keyword, and setParent and serializeTo hand that text with the
 * fixed name to HtmlCssSerializer. Equality and hashing depend on the index alone. tryFromKeyword
 * maps the six value keywords back to their constants, while copyTo, copy and the clone methods
 * copy the index into another instance.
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

/**
 * Value type for the white-space declaration, with keyword indexes 0 to 8.
 */
public class WhiteSpace extends Struct implements CssDeclaration
{
	/**
	 * Only the constructors and copyTo write it; getValue accepts 0 to 8 and throws for any other
	 * index.
	 */
	private byte keywordIndex;
	@Public
	public static final String Name = "white-space";
	public static final WhiteSpace NORMAL = new WhiteSpace((byte) 0);
	public static final WhiteSpace PRE = new WhiteSpace((byte) 1);
	public static final WhiteSpace NOWRAP = new WhiteSpace((byte) 2);
	public static final WhiteSpace PRE_WRAP = new WhiteSpace((byte) 3);
	public static final WhiteSpace PRE_LINE = new WhiteSpace((byte) 4);
	public static final WhiteSpace BREAK_SPACES = new WhiteSpace((byte) 5);
	/**
	 * Indexes 6 to 8 are the global keywords and follow the six value keywords.
	 */
	public static final WhiteSpace INHERIT = new WhiteSpace((byte) 6);
	public static final WhiteSpace INITIAL = new WhiteSpace((byte) 7);
	public static final WhiteSpace UNSET = new WhiteSpace((byte) 8);
	/**
	 * Index 0, the same value as NORMAL.
	 */
	public WhiteSpace()
	{
		this.keywordIndex = 0;
	}

	private WhiteSpace(byte keywordIndex)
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
		return false;
	}

	@Override
	public final String getValue()
	{
		// The cases follow the order of the constants above, so index 3 prints "pre-wrap", just as
		// PRE_WRAP was built with 3.
		switch(keywordIndex)
		{
			case 0:
				return "normal";
			case 1:
				return "pre";
			case 2:
				return "nowrap";
			case 3:
				return "pre-wrap";
			case 4:
				return "pre-line";
			case 5:
				return "break-spaces";
			case 6:
				return "inherit";
			case 7:
				return "initial";
			case 8:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keywordIndex));
		}
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter w)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, w);
	}

	/**
	 * Compares the keyword index alone. obj must not be null.
	 */
	public final boolean equalsValue(WhiteSpace obj)
	{
		return keywordIndex == obj.keywordIndex;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		if (Operators.is(obj, WhiteSpace.class))
		{
			return equalsValue(Operators.unboxing(obj, WhiteSpace.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Derived from the index alone, so values that equalsValue treats as equal also hash
		// alike.
		return ByteExtensions.getHashCode(keywordIndex);
	}

	/**
	 * Returns a shared constant or null; inherit, initial and unset are read by the parser from the
	 * constants, not here.
	 */
	@Public
	public static WhiteSpace tryFromKeyword(String keyword)
	{
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("normal", keyword, (short)5))
		{
			return WhiteSpace.NORMAL;
		}
		if (StringExtensions.equals("pre", keyword, (short)5))
		{
			return WhiteSpace.PRE;
		}
		if (StringExtensions.equals("nowrap", keyword, (short)5))
		{
			return WhiteSpace.NOWRAP;
		}
		if (StringExtensions.equals("pre-wrap", keyword, (short)5))
		{
			return WhiteSpace.PRE_WRAP;
		}
		if (StringExtensions.equals("pre-line", keyword, (short)5))
		{
			return WhiteSpace.PRE_LINE;
		}
		if (StringExtensions.equals("break-spaces", keyword, (short)5))
		{
			return WhiteSpace.BREAK_SPACES;
		}
		// Any other text, including "inherit", "initial" and "unset", gives null, so a caller must
		// check before use. A match such as "Pre-Wrap" returns the shared PRE_WRAP instance
		// itself.
		return null;
	}

	public void copyTo(WhiteSpace target)
	{
		// Overwrites the target in place, so passing one of the shared constants would change it
		// for every user of that constant.
		target.keywordIndex = this.keywordIndex;
	}

	public WhiteSpace copy()
	{
		// Starts at index 0 and is then overwritten, so the copy is a fresh instance that can be
		// changed without touching this one.
		WhiteSpace copy = new WhiteSpace();
		copyTo(copy);
		return copy;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// The cast runs first, so an object of another type fails with ClassCastException before
		// anything is copied.
		copyTo((WhiteSpace) obj);
	}
}
