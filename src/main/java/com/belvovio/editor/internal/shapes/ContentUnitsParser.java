package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class ContentUnitsParser
{
	private final static StringIndexMap tokenTable = new StringIndexMap("strokewidth", "userspaceonuse");

	/**
 	* Parses a content units token.
 	* @param token Token to parse.
 	* @param contentUnits Receives the parsed value.
 	* @return Always true; an unknown token throws.
 	*/
	public static boolean parseToken(String token, int[] contentUnits)
	{
		// Matching is case-insensitive and ignores surrounding whitespace. The result goes into
		// contentUnits[0], which must have at least one element.
		int n = tokenTable.indexOf(token.toLowerCase().trim());
		switch (n)
		{
			case 0:
				// stroke width
				contentUnits[0] = 0;
				return true;
			case 1:
				// user space on use
				contentUnits[0] = 1;
				return true;
			default:
				throw new IllegalArgumentException("Invalid token.");
		}
	}
}
