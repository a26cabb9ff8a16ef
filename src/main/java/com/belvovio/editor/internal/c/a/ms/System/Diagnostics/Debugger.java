package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

/// <summary> Enables communication with a debugger.</summary>
public class Debugger
{
	/**
	 * Returns at once; execution never pauses and no state changes.
	 */
	public static void break_()
	{
		// No-op.
	}
}
