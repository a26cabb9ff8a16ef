/*
 * Represents one word-wrap keyword as an index into a fixed table shared as six constants.
 * getValue maps the index to its keyword for setParent and serializeTo, and equality and hashing
 * use the index alone. tryFromKeyword maps the three value keywords back to their constants.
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
 * Value type for the word-wrap declaration (the legacy name of overflow-wrap), with keyword
 * indexes 0 to 5.
 */
public class WordWrap extends Struct implements CssDeclaration
{
	/**
	 * Only the constructors and copyTo write it; getValue accepts 0 to 5 and throws for any other
	 * index.
	 */
	private byte keywordIndex;
	@Public
	public static final String Name = "word-wrap";
	public static final WordWrap NORMAL = new WordWrap((byte) 0);
	public static final WordWrap BREAK_WORD = new WordWrap((byte) 1);
	public static final WordWrap ANYWHERE = new WordWrap((byte) 2);
	/**
	 * Indexes 3 to 5 are the global keywords and follow the three value keywords.
	 */
	public static final WordWrap INHERIT = new WordWrap((byte) 3);
	public static final WordWrap INITIAL = new WordWrap((byte) 4);
	public static final WordWrap UNSET = new WordWrap((byte) 5);

	/**
	 * Index 0, the same value as NORMAL.
	 */
	public WordWrap()
	{
		this.keywordIndex = 0;
	}

	private WordWrap(byte keywordIndex)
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
		// The cases follow the order of the constants, so index 1 prints "break-word", just as
		// BREAK_WORD was built with 1.
		switch(keywordIndex)
		{
			case 0:
				return "normal";
			case 1:
				return "break-word";
			case 2:
				return "anywhere";
			case 3:
				return "inherit";
			case 4:
				return "initial";
			case 5:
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
	public final boolean equalsValue(WordWrap obj)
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
		if (Operators.is(obj, WordWrap.class))
		{
			return equalsValue(Operators.unboxing(obj, WordWrap.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Uses the index alone, matching equalsValue, so equal values hash alike.
		return ByteExtensions.getHashCode(keywordIndex);
	}

	/**
	 * Returns a shared constant or null; inherit, initial and unset are read by the parser from the
	 * constants, not here.
	 */
	@Public
	public static WordWrap tryFromKeyword(String keyword)
	{
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("normal", keyword, (short)5))
		{
			return WordWrap.NORMAL;
		}
		if (StringExtensions.equals("break-word", keyword, (short)5))
		{
			return WordWrap.BREAK_WORD;
		}
		if (StringExtensions.equals("anywhere", keyword, (short)5))
		{
			return WordWrap.ANYWHERE;
		}
		// Any other text, the global keywords included, gives null. A match such as "Break-Word"
		// returns the shared BREAK_WORD instance itself.
		return null;
	}

	public void copyTo(WordWrap target)
	{
		// Changes the target in place, so a shared constant passed here would change for every
		// user of it.
		target.keywordIndex = this.keywordIndex;
	}

	public WordWrap copy()
	{
		// A fresh instance, so changing the copy never reaches this one or a constant.
		WordWrap copy = new WordWrap();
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
		// The cast runs first, so an object of another type throws ClassCastException and nothing
		// is copied.
		copyTo((WordWrap) obj);
	}
}
