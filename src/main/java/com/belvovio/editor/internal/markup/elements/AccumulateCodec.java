package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The accumulate values of an animation behavior: "none" is 0 and "always" is 1 (-1 is kept by the
 * callers for an absent attribute).
 */
public class AccumulateCodec
{
	private static final NameIndexTable accumulateNames = new NameIndexTable(new String[] {"none", "always"});

	public static byte parse(String value)
	{
		// An unknown name gives -1, the callers' unset value.
		return (byte)accumulateNames.indexOf(value);
	}

	public static String format(byte value)
	{
		return accumulateNames.nameAt(value);
	}
}
