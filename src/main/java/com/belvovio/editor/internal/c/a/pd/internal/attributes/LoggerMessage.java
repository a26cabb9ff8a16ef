package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/**
 * Marks a logging helper that writes one fixed message; the value is a flag code kept from the
 * generated declaration. Carries no behaviour.
 */
public @interface LoggerMessage
{
	int value();
}
