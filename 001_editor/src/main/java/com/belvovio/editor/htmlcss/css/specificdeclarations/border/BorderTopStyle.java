/*
 * Represents the CSS border-top-style declaration as one byte that holds either a border style or
 * a CSS-wide keyword. getValue turns that byte into text, and the text is then either returned as
 * a string by setParent or written to a TextWriter by serializeTo. Copying, cloning, equality and
 * hashing all work on that byte alone. The static constants are shared instances, so code that
 * needs its own value takes copy() first.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class BorderTopStyle extends Struct implements CssDeclaration
{
	@Public
	public static final String Name = "border-top-style";
	// 0-9 hold a border style, 10-12 stand for inherit, initial and unset
	private byte value;

	public BorderTopStyle()
	{
		// Byte 0 falls in the style range, so a default-constructed instance reports hasValue()
		// true and holds whatever BorderStyle2.fromByte(0) yields.
		this.value = (byte)0;
	}

	private BorderTopStyle(byte value)
	{
		this.value = value;
	}

	/**
	 * The byte comes from BorderStyle2.NONE.getByteValue() rather than being written here, and
	 * copy() leaves a fresh instance with the same byte.
	 */
	public static final BorderTopStyle defaultValue = fromStyle(BorderStyle2.NONE.copy()).copy();
	public static final BorderTopStyle inheritValue = new BorderTopStyle((byte)10);
	public static final BorderTopStyle initialValue = new BorderTopStyle((byte)11);
	public static final BorderTopStyle unsetValue = new BorderTopStyle((byte)12);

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

	public final boolean isCssWideKeyword()
	{
		// The & 0xFF mask reads the byte as unsigned 0-255, so any value above 9 counts as a
		// keyword; for example, 11 is initial.
		return (value & 0xFF) > 9;
	}

	public final boolean hasValue()
	{
		// With the unsigned read the lower bound always holds, so the upper bound alone decides
		// the result, and hasValue and isCssWideKeyword are true for complementary sets of bytes.
		return (value & 0xFF) >= 0 && (value & 0xFF) <= 9;
	}

	public final BorderStyle2 getStyle()
	{
		// Keyword values have no BorderStyle2, so callers check hasValue first or get
		// InvalidOperationException.
		if (hasValue())
		{
			return BorderStyle2.fromByte(value);
		}
		throw new InvalidOperationException("Current value is not a style-defined");
	}

	@Override
	public final String getValue()
	{
		// Example: byte 12 skips the style branch and the first two keyword checks and yields
		// "unset"; any byte from 13 up reaches the exception below.
		if ((value & 0xFF) >= 0 && (value & 0xFF) <= 9)
		{
			return BorderStyle2.fromByte(value).getStringValue();
		}
		else if (value == 10)
		{
			return "inherit";
		}
		else if (value == 11)
		{
			return "initial";
		}
		else if (value == 12)
		{
			return "unset";
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", value));
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		// Both serialization paths write the same name-value pair; one returns it as a string and
		// the other writes it to the writer.
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
	}

	public final boolean sameAs(BorderTopStyle other)
	{
		// A null other throws NullPointerException, since other.value is read directly.
		return this.value == other.value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		// The type test runs before unboxing, so an object of any other type gives false instead
		// of failing.
		return Operators.is(obj,BorderTopStyle.class) && sameAs(Operators.unboxing(obj,BorderTopStyle.class).copy());
	}

	@Override
	public int hashCode()
	{
		// Hashes only the byte, the same data that sameAs and equals compare.
		return ByteExtensions.getHashCode(value);
	}

	public static boolean areEqual(BorderTopStyle left, BorderTopStyle right)
	{
		// Neither argument is null-checked.
		return left.value == right.value;
	}

	public static BorderTopStyle fromStyle(BorderStyle2 style)
	{
		return new BorderTopStyle(style.getByteValue());
	}

	public void copyTo(BorderTopStyle dest)
	{
		// Overwrites dest in place; passing one of the shared static constants as dest changes it
		// for every user.
		dest.value = value;
	}

	public BorderTopStyle copy()
	{
		BorderTopStyle destination = new BorderTopStyle();
		copyTo(destination);
		return destination;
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
	public void CloneTo(Object dest)
	{
		// A dest of another type fails the cast with ClassCastException.
		copyTo((BorderTopStyle)dest);
	}
}
