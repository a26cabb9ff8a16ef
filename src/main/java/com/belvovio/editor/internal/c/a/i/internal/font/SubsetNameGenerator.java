/*
 * Builds subset font names by adding a random tag of six capital letters and a plus sign before
 * the name, such as "QWERTY+" followed by the name. All calls share one random source.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class SubsetNameGenerator {
	private static LaggedFibonacciRandom rng = new LaggedFibonacciRandom();

	/**
	 * Prefixes the name with subset mark
	 */
	public static String prefixName(String name)
	{
		return ((String)StringHelper.concat(new String[]{generateRandomName(), name}));
	}

	/**
	 * Generates random subset name
	 */
	public static String generateRandomName()
	{
		TextBuilder2 builder = new TextBuilder2();
		int index;
		for (index = 0; index < 6; ++index)
		{
			// If nextDouble returns values in [0, 1), the codes run from 65 to 90, which is 'A' to
			// 'Z'; for example, 0.5 gives 78, which is 'N'.
			char letter = ((char)(65.0D + rng.nextDouble() * 26.0D));
			builder.appendChar(letter);
		}
		builder.append("+");
		return (builder.toString());
	}

}
