package com.belvovio.editor.internal.bundled.engine.core.internal.surface;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class UintLimits
{
	/**
	 * 4294967295 is above Java's signed int range, so the value is converted through Operators
	 * rather than written as an int literal.
	 */
	public static final int maxUint32 = Operators.castToInt32(Long.valueOf(4294967295L), 10);
}
