/*
 * Converts a double to an int by returning DoubleUtils.hashOf for it.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

public class DoubleConverter {
	public static int toInt(double value) {
		return DoubleUtils.hashOf(value);
	}
}
