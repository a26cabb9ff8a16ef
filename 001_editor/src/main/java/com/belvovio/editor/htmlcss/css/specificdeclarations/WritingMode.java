/*
 * Holds one writing-mode declaration value as a single byte index. getValue turns the index into
 * its keyword text, and setParent and serializeTo both pass that text with the fixed name to the
 * serializer, so the two output paths share one mapping. equals and hashCode look only at the
 * index, so a value made by copy, clone or Clone equals the shared constant it came from.
 * tryFromKeyword maps the five non-global keywords back to the shared constants.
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
 * Value type for the writing-mode declaration, with keyword indexes 0 to 7.
 */
public class WritingMode extends Struct implements CssDeclaration
{
	/**
	 * The only state, 0 to 7, in the order of the constants below and of the switch in getValue;
	 * any other value makes getValue throw.
	 */
	private byte keywordIndex;
	@Public
	public static final String Name = "writing-mode";
	/**
	 * Shared instances: each index has one constant, and tryFromKeyword returns these rather than
	 * new objects.
	 */
	public static final WritingMode HorizontalTb = new WritingMode((byte) 0);
	public static final WritingMode VerticalRl = new WritingMode((byte) 1);
	public static final WritingMode VerticalLr = new WritingMode((byte) 2);
	public static final WritingMode SidewaysRl = new WritingMode((byte) 3);
	public static final WritingMode SidewaysLr = new WritingMode((byte) 4);
	/**
	 * Indexes 5 to 7 are the global keywords; tryFromKeyword never returns them.
	 */
	public static final WritingMode Inherit = new WritingMode((byte) 5);
	public static final WritingMode Initial = new WritingMode((byte) 6);
	public static final WritingMode Unset = new WritingMode((byte) 7);
	/**
	 * Lines read from top to bottom (a table cell text direction), the same as VerticalRl.
	 */
	public static final WritingMode TOP_TO_BOTTOM = VerticalRl;
	/**
	 * Lines read from bottom to top (a table cell text direction), the same as SidewaysLr.
	 */
	public static final WritingMode BOTTOM_TO_TOP = SidewaysLr;
	/**
	 * Index 0, the same value as HorizontalTb.
	 */
	public WritingMode()
	{
		this.keywordIndex = 0;
	}

	/**
	 * Private, so outside code gets an index only through the constants, the no-argument
	 * constructor (index 0) or copyTo.
	 */
	private WritingMode(byte keywordIndex)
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
		// For example VerticalLr holds index 2 and yields "vertical-lr".
		switch(keywordIndex)
		{
			case 0:
				return "horizontal-tb";
			case 1:
				return "vertical-rl";
			case 2:
				return "vertical-lr";
			case 3:
				return "sideways-rl";
			case 4:
				return "sideways-lr";
			case 5:
				return "inherit";
			case 6:
				return "initial";
			case 7:
				return "unset";
			default:
				// Reached only for an index outside 0 to 7, which none of the constants hold.
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keywordIndex));
		}
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		// Returns the serialized declaration as a string, where serializeTo writes the same name
		// and value to a writer.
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
	public final boolean equalsValue(WritingMode obj)
	{
		return keywordIndex == obj.keywordIndex;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Checked before the type test, so null gives false.
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		// Only another WritingMode is compared by index; any other type is unequal.
		if (Operators.is(obj, WritingMode.class))
		{
			return equalsValue(Operators.unboxing(obj, WritingMode.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same field equals compares, so equal values hash alike.
		return ByteExtensions.getHashCode(keywordIndex);
	}

	/**
	 * Returns a shared constant or null; inherit, initial and unset are read by the parser from the
	 * constants, not here.
	 */
	@Public
	public static WritingMode tryFromKeyword(String keyword)
	{
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("horizontal-tb", keyword, (short)5))
		{
			// Returns the shared constant, so the caller gets the same instance each time.
			return WritingMode.HorizontalTb;
		}
		if (StringExtensions.equals("vertical-rl", keyword, (short)5))
		{
			return WritingMode.VerticalRl;
		}
		if (StringExtensions.equals("vertical-lr", keyword, (short)5))
		{
			return WritingMode.VerticalLr;
		}
		if (StringExtensions.equals("sideways-rl", keyword, (short)5))
		{
			return WritingMode.SidewaysRl;
		}
		if (StringExtensions.equals("sideways-lr", keyword, (short)5))
		{
			return WritingMode.SidewaysLr;
		}
		// Any other keyword, including inherit, initial and unset, gives null.
		return null;
	}

	public void copyTo(WritingMode target)
	{
		// Overwrites the target's index in place; copy() passes a fresh instance as the target.
		target.keywordIndex = this.keywordIndex;
	}

	public WritingMode copy()
	{
		// Starts at index 0 and then takes this index, giving a separate object equal to this one.
		WritingMode copy = new WritingMode();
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
		// clone and Clone both go through copy(), so both return a new WritingMode.
		return copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		copyTo((WritingMode) obj);
	}
}
