package com.belvovio.editor.internal.c.a.pd.internal.diagnostics;

/**
 * Gives the template a debugger shows for an instance (for example "{DebuggerDisplay()}"); carries
 * no behaviour.
 */
public @interface DebuggerDisplay
{
	String value();
}
