/*
 * Turns a double into an int by delegating to DoubleHelper.hashOf.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.dotnet.System.DoubleHelper;

public class Rounding
{
	public static int round(double value)
	{
		return DoubleHelper.hashOf(value);
	}
}
