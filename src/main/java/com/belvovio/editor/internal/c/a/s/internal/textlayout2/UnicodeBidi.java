/*
 * Defines a fixed set of three unicode-bidi values, each pairing a name with a numeric code.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UnicodeBidi extends NamedCode
{
	/**
	 * NAMES and CODES must stay above the constants, because the constructors read them during
	 * static initialization. Their entries line up by index.
	 */
	private static final String[] NAMES = { "normal", "embed", "bidi-override" };
	private static final int[] CODES = { 97, 38, 15 };
	public static final UnicodeBidi NORMAL = new UnicodeBidi(0);
	public static final UnicodeBidi EMBED = new UnicodeBidi(1);
	public static final UnicodeBidi BIDI_OVERRIDE = new UnicodeBidi(2);
	private static final UnicodeBidi[] VALUES = { NORMAL, EMBED, BIDI_OVERRIDE };

	private UnicodeBidi(int value)
	{
		super(NAMES[value], CODES[value]);
	}

	/**
	 * The lookup matches the code, not the array index. For example, fromValue(38) returns EMBED,
	 * while fromValue(1) throws.
	 */
	public static UnicodeBidi fromValue(int value)
	{
		for (int i = 0; i < VALUES.length; ++i)
			if (VALUES[i].getCode() == value)
				return VALUES[i];
		// Unknown codes throw an ArgumentException that names the rejected value.
		throw new ArgumentException(StringHelper.concat(new String[] { "Illegal unicode-bidi: ", Int32.toStringValue(value) }));

	}

	@Override
	public String toString()
	{
		return getName();
	}
}
