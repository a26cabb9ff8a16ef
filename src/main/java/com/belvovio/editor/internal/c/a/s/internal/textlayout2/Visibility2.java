/*
 * Represents a visibility value built from a numeric code. Its name is resolved through the NAMES
 * and CODES tables. Equality uses the code alone, and the hash comes from the "(name)" text.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Visibility2 extends NamedCode
{
	private static final String[] NAMES = { "visible", "hidden", "collapse" };
	private static final int[] CODES = { 159, 57, 26 };
	/**
	 * Holds the code passed to the constructor, not an index into the tables.
	 */
	public int value;

	public Visibility2(int value)
	{
		// The name is resolved before the object exists, so any code other than 159, 57 or 26
		// throws. For example, new Visibility2(57) is named "hidden".
		super(fromValue(value), value);
		this.value = value;
	}

	/**
	 * Equal codes always map to the same name, so the hash stays consistent with equals.
	 */
	@Override
	public int hashCode()
	{
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}

		if (obj == this)
		{
			return true;
		}

		if (TypeHelper.isInstance(obj, Visibility2.class))
		{
			Visibility2 other = (Visibility2)obj;
			// Only the code is compared, because the name is derived from it.
			return this.value == other.value;
		}

		return false;
	}

	/**
	 * Scans CODES and returns the name at the same index.
	 */
	public static String fromValue(int code)
	{
		for (int i = 0; i < CODES.length; ++i)
			if (CODES[i] == code)
				return NAMES[i];
		throw new ArgumentException(StringHelper.concat(new String[] { "Illegal visibility: ", Int32.toStringValue(code) }));

	}

	/**
	 * Wraps the name in parentheses, giving "(hidden)" for code 57.
	 */
	@Override
	public String toString()
	{
		TextBuilder2 builder = new TextBuilder2();
		builder.appendChar('(');
		builder.append(getName());
		builder.appendChar(')');
		return builder.toString();
	}
}
