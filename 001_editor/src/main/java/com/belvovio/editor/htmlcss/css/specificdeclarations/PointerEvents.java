/*
 * Holds one value of the pointer-events CSS declaration as a single keyword index inside a Struct.
 * Shared constants cover ten specific keywords plus inherit, initial and unset. tryFromKeyword
 * turns text into one of the first ten constants, and getValue turns the index back into keyword
 * text. The two serialization methods pass Name and that text to HtmlCssSerializer. Equality and
 * hashing rest on the index alone, and copyTo is the base of every clone method.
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

public class PointerEvents extends Struct implements CssDeclaration
{
	/**
	 * Position of the keyword in the order of the constants below, from 0 for auto to 12 for
	 * unset; getValue, equality and hashing all read only this byte.
	 */
	private byte keywordIndex;
	@Public
	public static final String Name = "pointer-events";
	public static final PointerEvents AUTO = new PointerEvents((byte) 0);
	public static final PointerEvents NONE = new PointerEvents((byte) 1);
	public static final PointerEvents VISIBLE_PAINTED = new PointerEvents((byte) 2);
	public static final PointerEvents VISIBLE_FILL = new PointerEvents((byte) 3);
	public static final PointerEvents VISIBLE_STROKE = new PointerEvents((byte) 4);
	public static final PointerEvents VISIBLE = new PointerEvents((byte) 5);
	public static final PointerEvents PAINTED = new PointerEvents((byte) 6);
	public static final PointerEvents FILL = new PointerEvents((byte) 7);
	public static final PointerEvents STROKE = new PointerEvents((byte) 8);
	public static final PointerEvents ALL = new PointerEvents((byte) 9);
	public static final PointerEvents INHERIT = new PointerEvents((byte) 10);
	public static final PointerEvents INITIAL = new PointerEvents((byte) 11);
	public static final PointerEvents UNSET = new PointerEvents((byte) 12);

	/**
	 * A fresh instance from this constructor holds index 0, so it equals AUTO and serializes as
	 * auto.
	 */
	public PointerEvents()
	{
		this.keywordIndex = 0;
	}

	private PointerEvents(byte keywordIndex)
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
		// Uses the same numbering as the constants, e.g. VISIBLE_FILL holds 3 and yields
		// visibleFill; any index outside 0 to 12 ends in InvalidOperationException with the value
		// in its message.
		switch(keywordIndex)
		{
			case 0:
				return "auto";
			case 1:
				return "none";
			case 2:
				return "visiblePainted";
			case 3:
				return "visibleFill";
			case 4:
				return "visibleStroke";
			case 5:
				return "visible";
			case 6:
				return "painted";
			case 7:
				return "fill";
			case 8:
				return "stroke";
			case 9:
				return "all";
			case 10:
				return "inherit";
			case 11:
				return "initial";
			case 12:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keywordIndex));
		}
	}

	/**
	 * Stores nothing; it returns the whole declaration as text, built by HtmlCssSerializer from
	 * Name and the current keyword.
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	/**
	 * Gives the same declaration as setParent, but writes it into the given writer instead of
	 * returning it.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter w)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, w);
	}

	/**
	 * Compares keyword indexes only, and reads obj's field directly, so obj must not be null.
	 */
	public final boolean equalsValue(PointerEvents obj)
	{
		return keywordIndex == obj.keywordIndex;
	}

	/**
	 * Null and objects that are not PointerEvents give false; any other argument is unboxed and
	 * compared through equalsValue.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		// Check Type Is boxed PointerEvents type
		if (Operators.is(obj, PointerEvents.class))
		{
			return equalsValue(Operators.unboxing(obj, PointerEvents.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Hashes the index alone, in line with equalsValue, so equal values hash alike.
		return ByteExtensions.getHashCode(keywordIndex);
	}

	/**
	 * Returns the shared constant for one of the ten specific keywords; inherit, initial, unset
	 * and any other text give null, so callers must handle a null result.
	 */
	@Public
	public static PointerEvents tryFromKeyword(String keyword)
	{
		// (short)5: ordinal comparison ignoring case
		if (StringExtensions.equals("auto", keyword, (short)5))
		{
			return PointerEvents.AUTO;
		}
		if (StringExtensions.equals("none", keyword, (short)5))
		{
			return PointerEvents.NONE;
		}
		if (StringExtensions.equals("visiblePainted", keyword, (short)5))
		{
			return PointerEvents.VISIBLE_PAINTED;
		}
		if (StringExtensions.equals("visibleFill", keyword, (short)5))
		{
			return PointerEvents.VISIBLE_FILL;
		}
		if (StringExtensions.equals("visibleStroke", keyword, (short)5))
		{
			return PointerEvents.VISIBLE_STROKE;
		}
		if (StringExtensions.equals("visible", keyword, (short)5))
		{
			return PointerEvents.VISIBLE;
		}
		if (StringExtensions.equals("painted", keyword, (short)5))
		{
			return PointerEvents.PAINTED;
		}
		if (StringExtensions.equals("fill", keyword, (short)5))
		{
			return PointerEvents.FILL;
		}
		if (StringExtensions.equals("stroke", keyword, (short)5))
		{
			return PointerEvents.STROKE;
		}
		if (StringExtensions.equals("all", keyword, (short)5))
		{
			return PointerEvents.ALL;
		}
		return null;
	}

	/**
	 * Changes the target in place by overwriting its index; this instance stays as it was.
	 */
	public void copyTo(PointerEvents target)
	{
		target.keywordIndex = this.keywordIndex;
	}
	/**
	 * Builds a new instance with the no-argument constructor and then runs copyTo, so the result
	 * equals this value but is a separate object.
	 */
	public PointerEvents memberwiseClone()
	{
		PointerEvents copy = new PointerEvents();
		copyTo(copy);
		return copy;
	}
	/**
	 * Both clone spellings return memberwiseClone, so each call returns a new PointerEvents.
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
	 * Casts before copying, so the argument must be a PointerEvents or the cast fails.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		copyTo((PointerEvents) obj);
	}
}
