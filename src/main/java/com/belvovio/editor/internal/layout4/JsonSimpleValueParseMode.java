/*
 * Int constants LOOSE and STRICT for the parse mode held by JsonDataLoadOptions, with name
 * helpers: getName and fromName convert both ways, and fromName throws on unknown names.
 */
package com.belvovio.editor.internal.layout4;

public final class JsonSimpleValueParseMode
{
	private JsonSimpleValueParseMode() {}

	public static final int LOOSE = 0;

	public static final int STRICT = 1;

	/**
	 * Number of constants; also the size of the array getValues returns.
	 */
	public static final int length = 2;

	public static String getName(int enumValue)
	{
		switch (enumValue)
		{
			case LOOSE:
				return "LOOSE";
			case STRICT:
				return "STRICT";
			default:
				return "Unknown JsonSimpleValueParseMode value.";
		}
	}

	public static String toString(int enumValue)
	{
		switch (enumValue)
		{
			case LOOSE:
				return "Loose";
			case STRICT:
				return "Strict";
			default:
				return "Unknown JsonSimpleValueParseMode value.";
		}
	}

	public static int fromName(String name)
	{
		if ("LOOSE".equals(name))
			return 0;
		else if ("STRICT".equals(name))
			return 1;
		else
			throw new IllegalArgumentException("Unknown JsonSimpleValueParseMode name.");
	}

	public static int[] getValues()
	{
		return new int[] {
			LOOSE,
			STRICT,
		};
	}
}
