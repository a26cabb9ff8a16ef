/*
 * Parses the node once as a length and exposes it through two getters.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValue;

public class PairValue2 extends StyleValue
{
	public static PairValue2 create(CssValue node)
	{
		return new PairValue2(node);
	}

	public LengthValue getFirst()
	{
		return first;
	}

	public LengthValue getSecond()
	{
		return second;
	}

	private PairValue2(CssValue node)
	{
		super(node);
		// Both fields refer to the same parsed instance, so getFirst and getSecond return the same
		// object.
		second = first = LengthValue.parse(getNode());
	}

	private LengthValue first;
	private LengthValue second;
}
